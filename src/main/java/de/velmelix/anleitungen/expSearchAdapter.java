/*
 * Backs an expandable list of headers, each holding named rows, and narrows it by a text query.
 * The constructor keeps two copies of the input: the shown list, which every count, item and view
 * method reads, and an untouched original. filterData rebuilds the shown list from the original,
 * then calls notifyDataSetChanged so the list redraws its groups and rows from the new contents.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class expSearchAdapter extends BaseExpandableListAdapter{

    private Context context;
    private ArrayList<expHeader> HeaderList;
    /**
     * Kept unchanged after construction; filterData always rebuilds from it, so a shorter or empty
     * query brings back rows an earlier query removed.
     */
    private ArrayList<expHeader> originalList;

    /**
     * Both lists get their own copy of the passed headers, so adding or removing headers in the
     * caller's list later does not reach the adapter.
     */
    public expSearchAdapter(Context context, ArrayList<expHeader> lhHeader) {
        this.context = context;
        this.HeaderList = new ArrayList<>();
        this.HeaderList.addAll(lhHeader);
        this.originalList = new ArrayList<>();
        this.originalList.addAll(lhHeader);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return HeaderList.get(groupPosition).getHeaderList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position is reused as id, so the same ids repeat in every group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        expRow row = (expRow) getChild(groupPosition, childPosition);
        // A row is inflated only when the list offers no recycled view; a reused view just gets
        // new text.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = convertView.findViewById(R.id.lblListItem);

        txtListChild.setText(row.getName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return HeaderList.get(groupPosition).getHeaderList().size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return HeaderList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return HeaderList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        expHeader header = (expHeader) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }
        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        // Surrounding whitespace in the header name is trimmed for display only; the stored name
        // keeps it.
        lblListHeader.setText(header.getName().trim());
        return convertView;
    }

    /**
     * Ids are plain positions, so they change whenever filterData changes the list: not stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // filtern der Liste
    public void filterData(String query, TextView noRes){
        // Lowercasing both the query and each row name makes the match case-insensitive.
        query = query.toLowerCase();
        Log.v("Adapter", String.valueOf(HeaderList.size()));

        HeaderList.clear();

        if(query.isEmpty()){
            HeaderList.addAll(originalList);
        }
        else {

            for(expHeader header: originalList){

                // Each header is copied with only its matching rows, and headers with none are
                // dropped. Example: query "ba" against header A with rows Bank and Tor gives a new
                // header A holding only Bank.
                ArrayList<expRow> childList = new ArrayList<>();
                for(expRow item: header.getHeaderList()){
                    if(item.getName().toLowerCase().contains(query)) {
                        childList.add(item);
                    }
                }
                if(childList.size()>0){
                    HeaderList.add(new expHeader(header.getName(), childList));
                }
            }
        }
        Log.v("expSearchAdapter", String.valueOf(HeaderList.size()));
        // With no group left, the no-result text is shown; a failure there, such as a null noRes,
        // is caught and printed rather than thrown.
        if(HeaderList.size() == 0){
            try{
                noRes.setText(context.getString(R.string.noResult));
                noRes.setVisibility(View.VISIBLE);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        // Called last, after the list is rebuilt, so the view reads the final counts.
        notifyDataSetChanged();
    }

}
