/*
 * Shows news items as cards, each with its title rendered from HTML in a font from the app's
 * assets. Taps are reported by adapter position: a tap on the row or on its load button goes to
 * newsCallbacks, and a tap on the share button goes to shareCallbacks. The callbacks get only the
 * index, so the receiver must look it up in the same list this adapter was given. The adapter
 * keeps that list by reference, not a copy.
 */
package symetor.kanadanewspapers.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import symetor.kanadanewspapers.callbacks.CustomClickCallbacks;
import symetor.kanadanewspapers.model.JsonNewsItem;
import symetor.kanadanewspapers.utils.AppConstants;

import karnataka.kannadanewspapers.R;

public class JsonNewsAdapter extends RecyclerView.Adapter<JsonNewsAdapter.ViewHolder> implements AppConstants
{

    private List<JsonNewsItem> mItems;
    private CustomClickCallbacks shareCallbacks;
    private CustomClickCallbacks newsCallbacks;
    private Context context;
    private Typeface typeface;
    private String thumbnailIcon;


    public JsonNewsAdapter(ArrayList<JsonNewsItem> items,CustomClickCallbacks newsCallBack,CustomClickCallbacks shareCallBack,Context cnt,String thumbnailIcon)
    {
        this.mItems = items;
        this.newsCallbacks=newsCallBack;
        this.shareCallbacks=shareCallBack;
        this.context=cnt;
        this.thumbnailIcon=thumbnailIcon;
    }

    @Override
    public JsonNewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.json_card_item, parent, false);
        ViewHolder vhItem = new ViewHolder(v);
        return vhItem;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        JsonNewsItem tempItem = mItems.get(position);
        // The font is read from the assets on every bind and kept in the typeface field; binding
        // ten rows loads it ten times.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ubuntu.ttf");
        holder.newsTitle.setTypeface(typeface);
        // Html.fromHtml turns markup and entities into styled text, so a title holding "&amp;"
        // displays as "&".
        holder.newsTitle.setText(Html.fromHtml(tempItem.getTitle()));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder
    {
        public View view;
        public TextView newsTitle;
       public ImageButton loadUrl;
        public Button shareUrl;

        public ViewHolder(View view)
        {
            super(view);
            this.view = view;
            newsTitle = (TextView)view.findViewById(R.id.josn_news_title);
            loadUrl = (ImageButton)view.findViewById(R.id.loadUrl);
            shareUrl = (Button)view.findViewById(R.id.shareUrl);

            // Tapping the row and tapping its load button both report the same position to the
            // news callback; the share button reports it to shareCallbacks.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    newsCallbacks.onCustomClick(getAdapterPosition());
                }
            });


            loadUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    newsCallbacks.onCustomClick(getAdapterPosition());
                }
            });

            shareUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareCallbacks.onCustomClick(getAdapterPosition());
                }
            });
        }
    }


}
