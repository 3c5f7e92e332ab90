/*
 * Supplies the empty-list view to its StateAdapter host: it inflates layout_empty without
 * attaching it to the parent, and binding sets nothing.
 */
package alvivio.f.rtyuio.tyuiop.jkfpqk;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.valmevik.box.corelibrary.R;

import app.widget.state.adapter.BaseViewHolder2;
import app.widget.state.adapter.StateAdapter;

/**
 * 空列表页<br>
 *
 *
 */
public class EmptyStateAdapter extends StateAdapter<BaseViewHolder2> {

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BaseViewHolder2(inflater.inflate(R.layout.layout_empty,parent,false));
    }

    /**
     * Nothing to bind, so the inflated layout is shown as is.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder) {
    }
}
