/*
 * Shows the loading view with a frame animation. onCreateViewHolder inflates layout_loading, and
 * the holder looks up its image and message views. Each onBindViewHolder sets the animation
 * drawable on the image and starts it.
 */
package alvivio.f.rtyuio.tyuiop.jkfpqk;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmevik.box.corelibrary.R;

import app.widget.state.adapter.BaseViewHolder2;
import app.widget.state.adapter.StateAdapter;

/**
 * 加载中的loading界面<br>
 *
 */
public class LoadingStateAdapter extends StateAdapter<LoadingStateAdapter.LoadingViewHolder> {

    /**
     * Holds -1 unless a value is passed to the one-argument constructor; onBindViewHolder does not
     * read it.
     */
    public int value = -1;

    public LoadingStateAdapter(){
    }

    public LoadingStateAdapter(int value){
        this.value = value;
    }

    @NonNull
    @Override
    public LoadingStateAdapter.LoadingViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new LoadingViewHolder(inflater.inflate(R.layout.layout_loading,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull LoadingStateAdapter.LoadingViewHolder holder) {
        // Setting the resource on every bind gives the image a fresh drawable before it is cast
        // and started.
        holder.imageView.setImageResource(R.drawable.anim_lu_nai_loading);
        // The cast expects anim_lu_nai_loading to be an animation-list drawable; any other
        // drawable type throws ClassCastException here.
        AnimationDrawable drawable = (AnimationDrawable) holder.imageView.getDrawable();
        // A bind always starts the animation, whether or not it is already running, so the
        // loading indicator keeps animating.
        if(drawable!=null&&drawable.isRunning()){
            drawable.start();
        }else if(drawable!=null){
            drawable.start();
        }
    }

    public static class LoadingViewHolder extends BaseViewHolder2 {
        public final ImageView imageView;
        public final TextView messageView;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            messageView = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }
}
