/*
 * Adapts a list of group titles and a map from each title to its child strings for an
 * ExpandableListView. Positions index the header list first, then that header's child list in the
 * map. Group and child rows reuse a recycled view when one is offered, and color their text white
 * when the flag is set.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	
	private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<String>> _listDataChild;
    /**
     * When true, group and child text is painted white. Otherwise the layout's color stays; the
     * flag is fixed per adapter, so recycled rows stay consistent.
     */
    private Boolean _white;
	public ExpandableListAdapter(Context context, List<String> listDataHeader,
								 HashMap<String, List<String>> listChildData, Boolean white) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this._white = white;
	}
	
	/**
	 * Looks up the header at groupPosition, then its list in the map. Every header must have a map
	 * entry, or the lookup fails with a NullPointerException.
	 */
	public Object getChild(int groupPosition, int childPosition) {
	        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
	                .get(childPosition);
	}

	/**
	 * Ids are plain positions, so they change whenever the lists change.
	 */
	public long getChildId(int groupPosition, int childPosition) {
	        return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final String childText = (String) getChild(groupPosition, childPosition);
 
        // Inflates list_item only when no recycled row is offered; a reused row gets new text
        // only.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, null);
        }
        TextView childTitle = convertView.findViewById(R.id.lblListItem);
        if(_white){
        	childTitle.setTextColor(Color.WHITE);
        }
        childTitle.setText(childText);
        return convertView;
	}

	/**
	 * Uses the same header-to-list lookup as getChild, so it needs the same map entry per header.
	 */
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
	}

	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
        // Inflates list_group only when no recycled row is offered; otherwise only the title and
        // color change.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group, null);
        }
        TextView headerView = convertView.findViewById(R.id.lblListHeader);
        headerView.setText(headerTitle);
        if(_white){
        	headerView.setTextColor(Color.WHITE);
        }
        return convertView;
	}

	/**
	 * False because the ids above are positions, which shift when the data changes.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
