/*
 * Shows the drawer's rows from a list of NavigationItem, each as drawer_row text with the item's
 * icon at its start, and keeps one selected position whose row gets its own colour. MainActivity
 * calls selectPosition when a screen is shown. A tap on a row goes, with the row's view and
 * position, to the NavigationDrawerCallbacks given to setNavigationDrawerCallbacks, which must be
 * set before any row is tapped.
 */
package symetor.kanadanewspapers.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import symetor.kanadanewspapers.model.NavigationItem;

import karnataka.kannadanewspapers.R;

/**
 * The drawer's rows: icon and name of each NavigationItem, the selected row in a colour of its own.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {

    private List<NavigationItem> mData;
    private NavigationDrawerCallbacks mNavigationDrawerCallbacks;
    /**
     * Starts at 0, so the first row is marked until selectPosition is first called.
     */
    private int mSelectedPosition;

    public NavigationDrawerAdapter(List<NavigationItem> data) {
        mData = data;
    }

    public void setNavigationDrawerCallbacks(NavigationDrawerCallbacks navigationDrawerCallbacks) {
        mNavigationDrawerCallbacks = navigationDrawerCallbacks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NavigationItem item = mData.get(position);
        holder.textView.setText(item.getText());
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable(), null, null, null);
        // Every bind sets one of the two colours, so a recycled view never keeps the colour of the
        // row it showed before.
        holder.textView.setBackgroundResource(position == mSelectedPosition ? R.color.drawerSelected : R.color.drawerBackground);
    }

    /**
     * Marks the row at this position as the selected one.
     */
    public void selectPosition(int position) {
        mSelectedPosition = position;
        // Both the old and the new selected rows need new colours, so all rows are bound again;
        // e.g. going from 0 to 2 recolours rows 0 and 2.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mNavigationDrawerCallbacks.onNavigationDrawerItemSelected(v, getAdapterPosition());
        }
    }
}
