/*
 * Turns one DashboardData entry into a vertical LinearLayout holding a header row, an optional
 * note and description, and a horizontally paged ViewPager of offers. buildSection maps the data's
 * layout and type strings to a ColumnSpan and an OfferTab, and every later builder method branches
 * on that tab. The builder keeps the last DashboardData in a field; buildPager reads it for
 * banners and onClick reads it for section titles, so buildSection must run before either. The
 * builder registers itself as the pager's page listener, the adapters' DashboardDataListener and
 * the View All click handler, and forwards each of these events to its SectionListener.
 */
package com.talribex.grewards.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talribex.grewards.R;
import com.talribex.grewards.adapters.BannerAdapter;
import com.talribex.grewards.adapters.ByCategoryAdapter;
import com.talribex.grewards.adapters.FreeTreatsAdapter;
import com.talribex.grewards.adapters.NearbyOffersAdapter;
import com.talribex.grewards.adapters.PastRedeemAdapter;
import com.talribex.grewards.adapters.WhatsHotAdapter;
import com.talribex.grewards.adapters.WithinPointsAdapter;
import com.talribex.grewards.custom_view.CustomTextView;
import com.talribex.grewards.custom_view.CustomTextViewBold;
import com.talribex.grewards.custom_view.CustomViewPager;
import com.talribex.grewards.enums.ColumnSpan;
import com.talribex.grewards.enums.OfferTab;
import com.talribex.grewards.listeners.DashboardDataListener;
import com.talribex.grewards.model.dashboard.DashboardData;
import com.talribex.grewards.model.dashboard.DataSet;
import com.talribex.grewards.prefs.UserPreferences;

import java.util.ArrayList;

public class DashboardSectionBuilder implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        DashboardDataListener {

    private Activity activity;
    /**
     * Receives every user-facing event: subtitle taps, View All taps, item taps from the adapters
     * and pager scroll states.
     */
    private SectionListener listener;

    /**
     * Set by buildSection and read later by buildPager and onClick; when one instance builds
     * several sections, it holds the last one.
     */
    DashboardData data;

    /**
     * The activity supplies the context, assets and resources for every view built here; the
     * listener must be set before any event arrives.
     */
    public DashboardSectionBuilder(Activity activity, SectionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * point_balance is shown only for NEARBY_OFFERS, as the tappable subtitle under the title.
     */
    public LinearLayout buildSection(DashboardData data, String point_balance) {
        // These defaults stay in place when the data's layout or type string matches no known
        // value.
        ColumnSpan columnSpan = ColumnSpan.FULL;
        OfferTab offerTab = OfferTab.WHATS_HOT;
        // Must be stored before buildPager runs, because its WITHIN_POINTS branch reads the banner
        // image from this field.
        this.data = data;

        LinearLayout container = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Leaves a 20 px gap below each section.
        layoutParams.setMargins(0, 0, 0, 20);

        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(layoutParams);

        // getLayout() and getDataType() must not be null, or equals throws; the comparison is
        // exact and case-sensitive.
        if (data.getLayout().equals(ColumnSpan.FULL.getValue())) {
            columnSpan = ColumnSpan.FULL;
        } else if (data.getLayout().equals(ColumnSpan.ONE_HALF.getValue())) {
            columnSpan = ColumnSpan.ONE_HALF;
        } else if (data.getLayout().equals(ColumnSpan.ONE_THIRD.getValue())) {
            columnSpan = ColumnSpan.ONE_THIRD;
        }

        if (data.getDataType().equals(OfferTab.WHATS_HOT.getSlug())) {
            offerTab = OfferTab.WHATS_HOT;
        } else if (data.getDataType().equals(OfferTab.FREE_TREATS.getSlug())) {
            offerTab = OfferTab.FREE_TREATS;
        } else if (data.getDataType().equals(OfferTab.BY_CATEGORY.getSlug())) {
            offerTab = OfferTab.BY_CATEGORY;
        } else if (data.getDataType().equals(OfferTab.WITHIN_POINTS.getSlug())) {
            offerTab = OfferTab.WITHIN_POINTS;
        } else if  (data.getDataType().equals(OfferTab.NEARBY_OFFERS.getSlug())) {
            offerTab = OfferTab.NEARBY_OFFERS;
        } else if  (data.getDataType().equals(OfferTab.PAST_REDEEM.getSlug())) {
            offerTab = OfferTab.PAST_REDEEM;
        }

        // The pager is built first but added last, so it sits below the header, note and
        // description.
        ViewPager pager = buildPager(activity, data.getDataSet(), offerTab, columnSpan);
        pager.addOnPageChangeListener(this);
        container.addView(buildHeaderRow(buildTitle(data.getTitle(), offerTab), point_balance,
                buildViewAllRow(offerTab), offerTab));

        if (offerTab == OfferTab.FREE_TREATS) {
            // The note goes directly under the header, before any description.
            container.addView(buildFreeTreatsNote());
            layoutParams.setMargins(0, 0, 0, 20);
        }

        String description = data.getDescription();
        Typeface font6 = Typeface.createFromAsset(activity.getAssets(), "fonts/" + "Roboto_Regular.ttf");
        // The description view is added only when its text is non-empty; its 30 px left margin
        // lines it up with the title.
        if (StringUtils.isNotEmpty(description)) {
            CustomTextView desc = new CustomTextView(activity);
            desc.setText(description);
            desc.setTypeface(font6);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(30, 0, 0, 0);
            desc.setLayoutParams(params);
            container.addView(desc);
        }

        container.addView(pager);

        return container;
    }

    /**
     * The row starts with a location icon that is visible only for NEARBY_OFFERS; for other tabs
     * it is GONE and takes no space. The View All row is appended last, and because it is
     * FILL_PARENT wide with END gravity it takes the remaining width and pushes its content to the
     * right edge.
     */
    private LinearLayout buildHeaderRow(
            CustomTextViewBold title,
            String point_balance,
            LinearLayout viewall_row,
            OfferTab offerTab) {

        LinearLayout headerRow = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        headerRow.setLayoutParams(layoutParams);

        ImageView loc_icon = new ImageView(activity);
        loc_icon.setImageResource(R.drawable.ic_db_location);
        headerRow.addView(loc_icon);

        // for nearby offers
        if (offerTab == OfferTab.NEARBY_OFFERS) {
            loc_icon.setVisibility(View.VISIBLE);
            // Nearby offers stack the title above the point balance instead of adding the title
            // alone.
            headerRow.addView(buildTitleBlock(title, point_balance));
        } else if (offerTab == OfferTab.WITHIN_POINTS) {
            // The balance must be an integer string, or parseInt throws. Example: "0" leaves the
            // row with only the hidden icon and no title or View All, while "250" adds both.
            if (Integer.parseInt(UserPreferences.getBalance(activity)) != 0) {
                loc_icon.setVisibility(View.GONE);
                headerRow.addView(title);
            } else {
                loc_icon.setVisibility(View.GONE);
            }
        } else {
            loc_icon.setVisibility(View.GONE);
            headerRow.addView(title);
        }

        if (offerTab != OfferTab.WITHIN_POINTS) {
            headerRow.addView(viewall_row);
        } else if (offerTab == OfferTab.WITHIN_POINTS) {
            if (Integer.parseInt(UserPreferences.getBalance(activity)) != 0) {
                headerRow.addView(viewall_row);
            }
        }

        return headerRow;
    }

    /**
     * A vertical block with 20 px above and 10 px below; its subtitle shows the point balance and
     * calls onViewAllRequested when tapped.
     */
    private LinearLayout buildTitleBlock(CustomTextViewBold title, String point_balance) {

        LinearLayout nearbylayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(0, 20, 0, 10);
        nearbylayout.setOrientation(LinearLayout.VERTICAL);
        nearbylayout.setLayoutParams(params);

        Typeface font6 = Typeface.createFromAsset(activity.getAssets(), "fonts/" + "Roboto_Regular.ttf");

        CustomTextView count = buildSubtitle(point_balance);
        count.setTypeface(font6);

        nearbylayout.addView(title);
        nearbylayout.addView(count);

        return nearbylayout;
    }

    private CustomTextViewBold buildTitle(String titleString, OfferTab offerTab) {
        CustomTextViewBold title = new CustomTextViewBold(activity);
        // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling it a
        // second time as sp.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._14sdp));

        Typeface fontSemiBold = Typeface.createFromAsset(activity.getAssets(), "fonts/" + "Roboto_Bold.ttf");
        title.setText(titleString);
        title.setTypeface(fontSemiBold);
        title.setTextColor(ContextCompat.getColor(activity, R.color.sheet));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Nearby titles sit inside the title block next to the icon and need no indent; every
        // other title gets a 30 px left indent.
        if (offerTab == OfferTab.NEARBY_OFFERS) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(30, 0, 0, 0);
        }
        title.setLayoutParams(layoutParams);

        return title;
    }

    private CustomTextView buildSubtitle(String subtitle) {
        CustomTextView sub_title = new CustomTextView(activity);
        sub_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._12sdp));
        sub_title.setText(subtitle);
        sub_title.setTextColor(ContextCompat.getColor(activity, R.color.blue));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Tapping the balance subtitle asks the listener for View All without naming a tab, unlike
        // the View All button.
        sub_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewAllRequested();
            }
        });

        sub_title.setLayoutParams(layoutParams);

        return sub_title;
    }

    /**
     * Fixed-text note used only under FREE_TREATS headers, indented 30 px to match the title, with
     * 20 px below it.
     */
    private CustomTextView buildFreeTreatsNote() {

        Typeface font6 = Typeface.createFromAsset(activity.getAssets(), "fonts/" + "Roboto_Regular.ttf");
        CustomTextView note_free_treats = new CustomTextView(activity);
        note_free_treats.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._12sdp));
        note_free_treats.setText("No points needed to enjoy these treats!");
        note_free_treats.setTextColor(ContextCompat.getColor(activity, R.color.sheet));
        note_free_treats.setTypeface(font6);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        layoutParams.setMargins(30, 0, 0, 20);
        note_free_treats.setLayoutParams(layoutParams);

        return note_free_treats;
    }

    private LinearLayout buildViewAllRow(OfferTab offerTab) {
        LinearLayout viewAll = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(0, 0, 20, 0);

        // END gravity right-aligns the button and arrow within the row's remaining width; the 20
        // px right margin keeps them off the screen edge.
        viewAll.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        viewAll.setLayoutParams(layoutParams);
        Typeface font6 = Typeface.createFromAsset(activity.getAssets(), "fonts/" + "Roboto_Regular.ttf");

        CustomTextView viewall_btn = buildViewAllButton(offerTab);
        viewall_btn.setTypeface(font6);

        ImageView right_arrow = new ImageView(activity);
        right_arrow.setImageResource(R.drawable.ic_arrow_right_blue);

        // for viewall of whats hot
        if (offerTab == OfferTab.WHATS_HOT) {
            // INVISIBLE rather than GONE keeps the space the button and arrow take while hiding
            // them.
            viewall_btn.setVisibility(View.INVISIBLE);
            right_arrow.setVisibility(View.INVISIBLE);
        }

        // A zero balance hides the link here as well; buildHeaderRow also leaves this row out in
        // that case.
        if (offerTab == OfferTab.WITHIN_POINTS) {
            if (Integer.parseInt(UserPreferences.getBalance(activity)) == 0) {
                viewall_btn.setVisibility(View.INVISIBLE);
                right_arrow.setVisibility(View.INVISIBLE);
            }
        }

        viewAll.addView(viewall_btn);
        viewAll.addView(right_arrow);

        return viewAll;
    }

    /**
     * The view id encodes the tab as 1 to 6, and onClick decodes it with the same numbers, so both
     * switches must change together. A tab not listed here keeps id 0, which onClick ignores.
     */
    private CustomTextView buildViewAllButton(OfferTab offerTab) {
        CustomTextView viewall_btn = new CustomTextView(activity);
        viewall_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._14sdp));

        int id = 0;

        switch (offerTab) {
            case FREE_TREATS:
                id = 1;
                break;
            case WHATS_HOT:
                id = 2;
                break;
            case BY_CATEGORY:
                id = 3;
                break;
            case WITHIN_POINTS:
                id = 4;
                break;
            case NEARBY_OFFERS:
                id = 5;
                break;
            case PAST_REDEEM:
                id = 6;
                break;
        }
        viewall_btn.setId(id);
        viewall_btn.setText("View All");
        viewall_btn.setTextColor(ContextCompat.getColor(activity, R.color.blue));

        LinearLayout.LayoutParams viewparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        viewall_btn.setLayoutParams(viewparams);

        viewall_btn.setOnClickListener(this);

        return viewall_btn;
    }

    private ViewPager buildPager(Activity activity,
                                 ArrayList<DataSet> dataset,
                                 OfferTab offerTab,
                                 ColumnSpan columnSpan) {

        CustomViewPager pager = new CustomViewPager(activity);
        // Turning off clipToPadding, with 30 px side padding, lets neighboring pages show inside
        // the padding; pages are spaced 20 px apart.
        pager.setClipToPadding(false);
        pager.setPadding(30, 0, 30, 0);
        pager.setPageMargin(20);

        // This weight is passed to every adapter: 1.0 for FULL, 0.6 for ONE_HALF and 0.4 for
        // ONE_THIRD. It stays 0 only if the span matches no case.
        float layoutWeight = 0;
        LinearLayout.LayoutParams pagerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                computePagerHeight(activity, offerTab)
        );

        switch (columnSpan) {
            case FULL:
                layoutWeight = 1.00f;
                break;

            case ONE_HALF:
                layoutWeight = 0.60f;
                break;

            case ONE_THIRD:
                layoutWeight = 0.40f;
                break;
        }

        switch (offerTab) {
            case FREE_TREATS:
                // Each adapter receives this builder as its DashboardDataListener, so item taps
                // come back through onDataSetClicked.
                pager.setAdapter(new FreeTreatsAdapter(activity, dataset, layoutWeight, this));
                break;

            case WHATS_HOT:
                pager.setAdapter(new WhatsHotAdapter(activity, dataset, layoutWeight, this));
                break;

            case BY_CATEGORY:
                pager.setAdapter(new ByCategoryAdapter(activity, dataset, layoutWeight, this));
                break;

            case WITHIN_POINTS:
                // An empty WITHIN_POINTS dataset switches to a BannerAdapter over
                // data.getBanner_image(), which depends on the data field set in buildSection.
                if (dataset.isEmpty()) {
                    pager.setAdapter(new BannerAdapter(activity, data.getBanner_image(), layoutWeight, DashboardSectionBuilder.this));
                } else {
                    pager.setAdapter(new WithinPointsAdapter(activity, dataset, layoutWeight, this));
                }
                break;

            case NEARBY_OFFERS:
                pager.setAdapter(new NearbyOffersAdapter(activity, dataset, layoutWeight, this));
                break;

            case PAST_REDEEM:
                pager.setAdapter(new PastRedeemAdapter(activity, dataset, layoutWeight, this));
                break;

        }

        Log.e("ControlHelper", " " + dataset.size());

        // 0.40f and 0.4f are the same float, so only ONE_THIRD takes this branch, where paging
        // needs at least 3 items; the other spans need 2. Example: 2 items can be paged under FULL
        // but not under ONE_THIRD.
        if (layoutWeight == 0.4f) {
            if (dataset.size() <= 2) {
                pager.setPagingEnabled(false);
            } else {
                pager.setPagingEnabled(true);
            }

        } else {
            if (dataset.size() < 2) {
                pager.setPagingEnabled(false);
            } else {
                pager.setPagingEnabled(true);
            }
        }


        pager.setLayoutParams(pagerLayoutParams);

        return pager;
    }

    /**
     * Adapters call this for an item tap, and it only relays the tab and item to the listener.
     */
    @Override
    public void onDataSetClicked(OfferTab offerTab, DataSet item) {
        listener.onDataSetSelected(offerTab, item);
    }

    /**
     * The height is derived from the screen width: BY_CATEGORY gets width / 3 and every other tab
     * gets width / 2.3, truncated. Example: a 1080 px wide screen gives 360 for BY_CATEGORY and
     * 469 otherwise. If reading the width throws, the pager height becomes 0.
     */
    private int computePagerHeight(Activity activity, OfferTab type) {

        try {
            int screenWidth = CommonUtils.getScreenWidth(activity);

            if (type == OfferTab.BY_CATEGORY) {
                return (int) (screenWidth / 3.0);
            } else if (type == OfferTab.WITHIN_POINTS || type == OfferTab.NEARBY_OFFERS) {
                return (int) (screenWidth / 2.3);
            } else if (type == OfferTab.PAST_REDEEM){
                return (int) (screenWidth / 2.3);
            }
            return (int) (screenWidth / 2.3);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only scroll-state changes are forwarded; scroll offsets and page selection are ignored.
        listener.onPageStateChanged(state);
    }

    /**
     * Dispatches View All taps by the id set in buildViewAllButton. FREE_TREATS always opens with
     * the fixed title "Exclusives"; the other tabs use the title of the last built section, which
     * need not be the section that was tapped.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case 1:
                listener.onSectionOpened(OfferTab.FREE_TREATS, "Exclusives");
                break;
            case 2:
                listener.onSectionOpened(OfferTab.WHATS_HOT, data.getTitle());
                break;
            case 3:
                listener.onSectionOpened(OfferTab.BY_CATEGORY, data.getTitle());
                break;
            case 4:
                listener.onSectionOpened(OfferTab.WITHIN_POINTS, data.getTitle());
                break;
            case 5:
                listener.onSectionOpened(OfferTab.NEARBY_OFFERS, data.getTitle());
                break;
            case 6:
                listener.onSectionOpened(OfferTab.PAST_REDEEM, data.getTitle());
                break;
        }
    }

    /**
     * The callbacks this builder forwards to: a subtitle tap, a View All tap with its tab and
     * title, pager scroll states and an item tap.
     */
    public interface SectionListener {
        void onViewAllRequested();
        void onSectionOpened(OfferTab offerTab, String title);
        void onPageStateChanged(int state);
        void onDataSetSelected(OfferTab OfferTab, DataSet dataSet);
    }
}
