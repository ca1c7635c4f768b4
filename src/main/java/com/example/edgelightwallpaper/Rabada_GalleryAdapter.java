/*
 * Supplies list rows for a list of video file names. Each row shows a Glide thumbnail loaded from
 * the raw resource found by that entry's name. Tapping a row records the name without ".mp4" in a
 * static field and calls Rabada_List_Video_Activity.setTappedVideoAsWallpaper. Row views are
 * recycled, and their child views are cached in a ViewHolder stored as the view tag.
 */
package com.example.edgelightwallpaper;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Rabada_GalleryAdapter extends BaseAdapter {

    LayoutInflater inflater;
    File[] listFile;
    int height, width, newwidth, newheight;
    Context context;
    String applicationname;
    /**
     * This empty list is replaced by the list passed to the constructor.
     */
    List<String> fileNames = new ArrayList<>();
    public static String videoName;
    public static String tappedVideoName;

    public Rabada_GalleryAdapter(Context context, List<String> fileNames) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.fileNames = fileNames;
        // Half the screen width in pixels, with height 100 px more. For example, a 1080 px wide
        // screen gives width 540 and height 640.
        width = context.getResources().getDisplayMetrics().widthPixels / 2;
        height = width + 100;
    }

    public int getCount() {
        return this.fileNames.size();
    }

    public String getItem(int position) {
        return this.fileNames.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise its holder comes
        // back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.row, null);
            holder = new ViewHolder();
            holder.imageview = view.findViewById(R.id.thumbnail);

            holder.img_play = view.findViewById(R.id.play_thumb);
            holder.frm = view.findViewById(R.id.frm);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {

            if (Uri.parse(fileNames.get(i)) != null) {
                // Overwritten on every bind, so it holds the most recently bound row, not the
                // tapped one. For example, "wave.mp4" gives "wave".
                videoName = fileNames.get(i).replace(".mp4", "");
                // Looks up a raw resource whose name is the list entry, in this app's package.
                int videoId = context.getResources().getIdentifier(fileNames.get(i), "raw", context.getPackageName());
                Glide.with(context).load(Uri.parse("android.resource://" + context.getPackageName() + "/" + videoId)).into(holder.imageview);
                holder.imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Set from the captured position before setTappedVideoAsWallpaper() runs,
                        // so the static handler sees the name of the tapped row.
                        tappedVideoName = fileNames.get(i).replace(".mp4", "");
                       Rabada_List_Video_Activity.setTappedVideoAsWallpaper();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while binding is printed, and the row is returned without a new
            // thumbnail or click handler.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {

        SelectableRoundedImageView imageview;
        ImageView img_play;
        FrameLayout frm;
        TextView tv;


    }
}
