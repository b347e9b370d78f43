/*
 * Pager adapter showing one preview page per Theme constant, each with the theme's preview image
 * and name. Pages are inflated on demand, added to the container and removed when the pager
 * destroys them. The page view itself serves as the key object.
 */
package com.elvoto.pillorganizer.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.util.Theme;

public class ThemePagerAdapter extends PagerAdapter {

    /**
     * Computed once, when the class loads, from the size of the enum.
     */
    private static final int pageCount = Theme.values().length;
    private final Context context;
    private final LayoutInflater inflater;

    public ThemePagerAdapter(final Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.theme_preview_layout, null);
        // Positions start at 0 while Theme ids are looked up from 1, so page 0 shows the theme
        // with id 1.
        Theme theme = Theme.fromId(position + 1);
        ImageView previewImage = (ImageView) view.findViewById(R.id.theme_preview_image);
        previewImage.setImageDrawable(context.getResources().getDrawable(theme.getPreviewRes()));
        TextView nameLabel = (TextView) view.findViewById(R.id.theme_name_label);
        nameLabel.setText(context.getString(theme.getNameRes()));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
