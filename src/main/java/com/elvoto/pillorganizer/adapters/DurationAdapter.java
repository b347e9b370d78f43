/*
 * Serves a fixed list of minute values to a spinner and labels each with its number and a unit
 * string. The list replaces the adapter's own items, so count, lookup and views all read from the
 * array. The closed view and the drop-down rows use the same layout.
 */
package com.elvoto.pillorganizer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvoto.pillorganizer.R;

public class DurationAdapter  extends ArrayAdapter{

	/**
	 * Index order is the spinner order; getDuration(4) returns 10.
	 */
	private final int[] durations = new int[]{1,2,3,5,10,15,30};
	private final Context context;
	private final int itemLayout;

	public DurationAdapter(Context context, int layoutId) {
		super(context, layoutId);
		this.context = context;
		this.itemLayout = layoutId;
	}

	@Override
	public int getCount() {
		return durations.length;
	}

	/**
	 * Maps a value back to its index; getPosition(15) is 5, while a value not in the list or a
	 * non-Integer gives -1.
	 */
	@Override
	public int getPosition(Object item) {
		for (int i = 0; i < durations.length; i++) {
			if (item instanceof Integer && durations[i] == (Integer) item)
				return i;
		}
		return -1;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only its text is reset.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(itemLayout, null);
		((TextView)convertView.findViewById(R.id.spinner_item_view)).setText(formatLabel(position));
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getDropDownView(position, convertView, parent);
	}

	public int getDuration(int position) {
		return durations[position];
	}

	/**
	 * Picks one of three strings by value: 1 uses minuta, 2 and 3 use minuty, and 5 through 30 use
	 * minut. Position 3 gives "5 " followed by minut.
	 */
	private String formatLabel(int position) {
		StringBuilder builder = new StringBuilder();
		builder.append(String.valueOf(durations[position]));
		builder.append(" ");
		switch (durations[position]) {
			case 1: builder.append(context.getString(R.string.minuta)); break;
			case 2:
			case 3: builder.append(context.getString(R.string.minuty)); break;
			case 5:
			case 10:
			case 15:
			case 30: builder.append(context.getString(R.string.minut)); break;
			default: break;
		}
		return builder.toString();
	}
}
