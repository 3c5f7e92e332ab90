/*
 * Shows the load-failure view with a message and a reload button. onCreateViewHolder inflates
 * layout_error, and the holder finds the text and the button once. onBindViewHolder then writes
 * message into the text and wires the button to the holder's retry listener.
 */
package alvivio.f.rtyuio.tyuiop.jkfpqk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmevik.box.corelibrary.R;

import app.widget.state.adapter.BaseViewHolder2;
import app.widget.state.adapter.StateAdapter;

/**
 * 加载失败view
 *
 */
public class ErrorStateAdapter extends StateAdapter<ErrorStateAdapter.ErrorViewHolder> {

    /**
     * Read only at bind time, so setMessage affects only binds made after it.
     */
    public String message = "Failured to load";

    @NonNull
    @Override
    public ErrorStateAdapter.ErrorViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ErrorViewHolder(inflater.inflate(R.layout.layout_error,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ErrorStateAdapter.ErrorViewHolder holder) {
        holder.errorText.setText(message);
        holder.button.setOnClickListener(v->{
            // The listener is fetched when the button is clicked, not at bind time, and a click
            // does nothing while no listener is set.
            if(holder.getRetryListener()!=null){
                holder.getRetryListener().onRetry();
            }
        });
    }

    public void setMessage(String errorMessage) {
        this.message = errorMessage;
    }

    public static class ErrorViewHolder extends BaseViewHolder2 {

        public final View button;
        public final TextView errorText;

        public ErrorViewHolder(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btn_reload);
            errorText = itemView.findViewById(R.id.tv_error_text);
        }
    }

}
