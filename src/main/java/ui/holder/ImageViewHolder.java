/*
 * Holds one banner page whose root view is itself the ImageView, exposed through the public
 * imageView field.
 */
package ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageViewHolder(@NonNull View itemView) {
        super(itemView);

        // The cast throws ClassCastException unless itemView is an ImageView.
        this.imageView = (ImageView) itemView;
    }
}
