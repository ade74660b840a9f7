/*
 * Shows the sub-pages of the help content as a clickable list and hands the chosen page to the
 * hosting activity. The list data arrives as a sticky HelpDataHolder on the default EventBus. The
 * fragment receives it only while registered, between onStart and onStop. On a click, the sub-page
 * at that position is looked up, its title and content are posted as a sticky SubPageEvent, and
 * the listener is then asked to open the page.
 */
package com.talribex.grewards.view.fragments.help_and_support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.adapters.SubPagesAdapter;
import com.talribex.grewards.event.SubPageEvent;
import com.talribex.grewards.event.HelpDataHolder;
import com.talribex.grewards.listeners.HelpAndSupportListener;
import com.talribex.grewards.listeners.SelectionListener;
import com.talribex.grewards.model.help_and_support.SubPagesData;
import com.talribex.grewards.view.activities.HelpAndSupportActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportProblemFragment extends Fragment implements SelectionListener {

    /**
     * This is set only when the host is a HelpAndSupportActivity. With any other host it stays
     * null: onClick would then throw, and onItemClicked's catch would swallow the error.
     */
    private HelpAndSupportListener listener;
    private Activity activity;

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewMenu;

    private ArrayList<SubPagesData> subPages = new ArrayList<>();

    EventBus eventBus = EventBus.getDefault();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = this.getActivity();

        View view = inflater.inflate(R.layout.fragment_report_problem, container, false);
        // Binding must finish before onStart registers on the bus, because a sticky event can be
        // delivered during registration and showSubPages needs recyclerViewMenu.
        ButterKnife.bind(this, view);

        return view;
    }

    private void showSubPages(HelpDataHolder helpDataHolder) {
        // The list is replaced wholesale, so onItemClicked positions always index the list the
        // current adapter was built from.
        subPages = helpDataHolder.getHelpData().getContent().getSubPages();

        SubPagesAdapter adapter = new SubPagesAdapter(subPages, this);
        recyclerViewMenu.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewMenu.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerViewMenu.setAdapter(adapter);
    }

    @OnClick({R.id.imageView_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                listener.onBackClicked();

                break;
        }
    }

    /**
     * Because the subscription is sticky, register delivers the latest HelpDataHolder at once, so
     * content posted before this fragment started is still shown. MAIN keeps the RecyclerView
     * updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onContentEvent(HelpDataHolder helpDataHolder) {
        showSubPages(helpDataHolder);
    }

    @Override
    public void onItemClicked(int position) {
        try {
            // A position outside the current list throws here. The catch below turns that into a
            // printed stack trace with no visible effect.
            SubPagesData subPage = subPages.get(position);
            String titleSubPage = subPage.getTitle();
            String contentSubPage = subPage.getContent();

            // The event is posted sticky before openPageContent so that the page opened next can
            // still receive it if it registers after this post.
            eventBus.postSticky(new SubPageEvent(titleSubPage, contentSubPage));
            listener.openPageContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof HelpAndSupportActivity) {
            listener = (HelpAndSupportActivity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits delivery to the started
        // lifetime. A sticky event posted while the fragment is stopped arrives on the next
        // onStart.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }
}
