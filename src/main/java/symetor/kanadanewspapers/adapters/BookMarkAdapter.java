/*
 * Shows bookmark items as cards with their titles and passes taps and long taps on a card to the
 * callback as the BookMarkItem at that card's position. The adapter keeps the list it is given,
 * not a copy, so the caller's changes appear once the RecyclerView is notified. Each ViewHolder
 * sets itself as the click and long-click listener of its whole card when it is created, and it
 * looks up the item only when a click happens.
 */
package symetor.kanadanewspapers.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import symetor.kanadanewspapers.callbacks.BookmarkCallbacks;
import symetor.kanadanewspapers.model.BookMarkItem;

import karnataka.kannadanewspapers.R;

public class BookMarkAdapter extends RecyclerView.Adapter<BookMarkAdapter.ViewHolder>
{

    private List<BookMarkItem> mItems;
    private BookmarkCallbacks mBookmarkCallbacks;

    public BookMarkAdapter(ArrayList<BookMarkItem> items,BookmarkCallbacks bookmarkCallBack)
    {
        this.mItems = items;
        this.mBookmarkCallbacks=bookmarkCallBack;
    }

    @Override
    public BookMarkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_card_item, parent, false);
        ViewHolder vhItem = new ViewHolder(v);
        return vhItem;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Only the title is bound here; the thumbnail view is left as the layout inflates it.
        BookMarkItem tempItem = mItems.get(position);
        holder.bmTitle.setText(tempItem.getTitle());



    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener
    {

        public ImageView imgThumbnail;
        public TextView bmTitle;
        public View view;

        public ViewHolder(View view)
        {


            super(view);
            this.view = view;
            imgThumbnail = (ImageView) view.findViewById(R.id.img_thumbnail);
            bmTitle = (TextView)view.findViewById(R.id.bookmark_title);
            this.view.setOnLongClickListener(this);
            this.view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v)
        {
            // The position is read at click time, so it follows inserts and removals made after
            // the row was bound.
            int pos = this.getAdapterPosition();
            BookMarkItem item = mItems.get(pos);
            mBookmarkCallbacks.onCustomClick(item);
        }

        @Override
        public boolean onLongClick(View v)
        {
            int pos = this.getAdapterPosition();
            BookMarkItem item = mItems.get(pos);
            mBookmarkCallbacks.onCustomLongClick(item);
            // Returning true consumes the long press, so the ordinary click does not also fire
            // afterwards.
            return true;
        }
    }


}
