/*
 * Shows PartNo values in one-line rows and highlights the current filterText inside each part
 * number through UIUtils.highlightKeyword. replaceAll clears and refills the caller's list under a
 * private lock, then notifies observers. The Filter from getFilter reports the adapter's current
 * list, and publishResults picks a data-changed or an invalidated notification based on the result
 * count. setFilterText only stores the text, and rows show it when they are next drawn.
 */
package com.dorbelia.mvp.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorbelia.bean.PartNo;
import com.dorbelia.utils.UIUtils;

import java.util.Collection;
import java.util.List;

public class PartNoArrayAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private final Object lock = new Object();
    /**
     * The list is held as given, not copied, so the caller sees every change replaceAll makes. It
     * must be a mutable list.
     */
    private List<PartNo> partNos;
    private String filterText = "";

    @Override
    public Object getItem(int position) {
        return getPartNoAt(position);
    }

    public PartNoArrayAdapter(Context context, List<PartNo> partNos) {
        this.context = context;
        this.partNos = partNos;
    }

    @Override
    public int getCount() {
        return partNos.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a given part across replaceAll.
        return position;
    }

    public PartNo getPartNoAt(int position) {
        return partNos.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and its TextView cached in the view tag only when no recycled view
        // is passed in. Otherwise the holder cached earlier is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PartNo partNo = getPartNoAt(position);
        CharSequence text = UIUtils.highlightKeyword(context, filterText, partNo.getPartNo());

        holder.textView.setText(text);

        return convertView;
    }

    /**
     * This method does not notify the adapter. Visible rows keep their old highlight until
     * replaceAll or notifyDataSetChanged redraws them.
     */
    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public void replaceAll(@NonNull Collection<? extends PartNo> collection) {
        synchronized (lock) {
            partNos.clear();
            partNos.addAll(collection);
        }
        // The notification is sent outside the lock, after the refill has finished.
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter instance.
        return new PartNoFilter();
    }

    private class ViewHolder {
        TextView textView;
    }

    private class PartNoFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            final FilterResults filterResults = new FilterResults();

            // constraint is never read. The result is the adapter's own list object as it stands
            // at that moment.
            List<PartNo> list = partNos;

            filterResults.values = list;
            // Under replaceAll's lock, so a refill in progress is not seen as an empty list.
            synchronized (lock) {
                filterResults.count = list.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // For example, a list of 3 parts gives a count of 3 and calls notifyDataSetChanged,
            // while an empty list gives a count of 0 and calls notifyDataSetInvalidated.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
