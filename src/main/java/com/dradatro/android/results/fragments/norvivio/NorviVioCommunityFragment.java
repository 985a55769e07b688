/*
 * A community promotion page that shows three opinion cards in a ViewPager with a matching page
 * indicator. Each time onViewCreated runs, it builds the items, hands them to an inner
 * PagerAdapter and sets the indicator's count and colors to match. The adapter inflates one card
 * per page and removes it when the pager destroys that page.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.content.Context;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.login.R;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class NorviVioCommunityFragment extends NorviVioHeaderFragment {
	@BindView(2132018195)
	ViewPager viewPager;
	@BindView(2132018196)
	RtPagerIndicator pagerIndicator;

	@Override
	protected int getLayoutResId() {
		return 2130968732;
	}

	@Override
	protected String getHeaderText() {
		return getString(2131428114);
	}

	@Override
	protected String getHeaderSubText() {
		return getString(2131428115);
	}

	@Override
	public int getImageResId(boolean male) {
		return 2130838510;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The list is rebuilt on each onViewCreated, and its size drives the adapter's page count
		// and the indicator's length.
		List<PeoplesOpinionItem> items = new ArrayList<>();
		items.add(new PeoplesOpinionItem(2130838511, getString(2131428116)));
		items.add(new PeoplesOpinionItem(2130838512, getString(2131428117)));
		items.add(new PeoplesOpinionItem(2130838513, getString(2131428118)));
		final PeoplesOpinionAdapter adapter = new PeoplesOpinionAdapter(getActivity(), items);
		viewPager.setAdapter(adapter);
		// The indicator is attached after the adapter is set, so it sees the pager already filled;
		// its count is set to the same three items.
		pagerIndicator.setViewPager(viewPager);
		pagerIndicator.setItemCount(items.size());
		// One color per page, all set to the accent color, so every dot looks the same.
		int[] colors = new int[items.size()];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = ContextCompat.getColor(getActivity(), R.color.accent);
		}
		pagerIndicator.setColors(colors);
	}

	/**
	 * Pairs an image resource with its opinion text for one page.
	 */
	class PeoplesOpinionItem {
		public int imageResId;
		public String text;

		public PeoplesOpinionItem(int imageResId, String text) {
			this.imageResId = imageResId;
			this.text = text;
		}
	}

	/**
	 * Builds the pager's pages from the opinion list. Each page's key object is its own view.
	 */
	class PeoplesOpinionAdapter extends PagerAdapter {

		private final Context context;
		private final List<PeoplesOpinionItem> items;

		public PeoplesOpinionAdapter(Context context, List<PeoplesOpinionItem> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflates without a parent and adds the view to the container manually below;
			// returning the view makes it the page key.
			View view = LayoutInflater.from(context).inflate(2130968821, null);
			ImageView imageView = (ImageView) view.findViewById(2132018291);
			imageView.setImageResource(items.get(position).imageResId);
			TextView textView = (TextView) view.findViewById(2132018292);
			textView.setText(items.get(position).text);
			// Index 0 puts the new page first among the container's children; the pager still
			// places it by position.
			container.addView(view, 0);

			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the view itself as the
			// key.
			return view == object;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes exactly the view returned by instantiateItem for this position.
			container.removeView((View) object);
		}
	}
}
