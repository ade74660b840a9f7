package com.talribex.grewards.view.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talribex.grewards.R;
import com.talribex.grewards.classes.ActivityHolder;
import com.talribex.grewards.event.HelpDataHolder;
import com.talribex.grewards.event.SubPageEvent;
import com.talribex.grewards.listeners.HelpAndSupportListener;
import com.talribex.grewards.model.help_and_support.HelpAndSupportData;
import com.talribex.grewards.util.CommonUtils;
import com.talribex.grewards.view.fragments.help_and_support.ContactUsFragment;
import com.talribex.grewards.view.fragments.help_and_support.ContentFragment;
import com.talribex.grewards.view.fragments.help_and_support.HelpAndSupportFragment;
import com.talribex.grewards.view.fragments.help_and_support.ReportFragment;
import com.talribex.grewards.view.fragments.help_and_support.ReportProblemFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Help and support: the list of help entries, then the page of the chosen entry (contact
 * channels, a list of sub-pages, a text page or the report form).
 */
public class HelpAndSupportActivity extends GlobeBaseActivity implements HelpAndSupportListener {

    private HelpAndSupportFragment helpAndSupportFragment;
    private ContactUsFragment contactUsFragment;
    private ReportProblemFragment reportProblemFragment;
    private ContentFragment contentFragment;
    private ReportFragment reportFragment;
    private HelpAndSupportData helpData;
    EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_support);
        CommonUtils.lockOrientation(this);
        // Stores this instance in the ActivityHolder singleton.
        ActivityHolder.getInstance().setHelpAndSupportActivity(this);
        // Each page is created once and reused for every selection, so a page shown again is the
        // same fragment instance.
        helpAndSupportFragment = new HelpAndSupportFragment();
        contactUsFragment = new ContactUsFragment();
        reportProblemFragment = new ReportProblemFragment();
        contentFragment = new ContentFragment();
        reportFragment = new ReportFragment();
        // Not added to the back stack, so back from the entry list leaves the activity.
        showFragment(helpAndSupportFragment, false);
    }

    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The class simple name is both the fragment tag and the back stack entry name.
        fragmentTransaction.replace(R.id.layout_container, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // The commit runs asynchronously. Committing after the activity's state is saved throws
        // IllegalStateException.
        fragmentTransaction.commit();
    }

    /**
     * An entry with contact channels opens the contact page, one with sub-pages the list of
     * sub-pages, any other its own text (a "report" entry: the report form). The entry is posted
     * before the page registers for it.
     */
    @Override
    public void onHelpItemSelected(HelpAndSupportData data) {
        // openPageContent reads this, so an entry must be selected before it runs.
        helpData = data;
        // Posted sticky before the transaction, so the page finds the entry when it registers.
        // getContent must not be null.
        eventBus.postSticky(new HelpDataHolder(data));
        // Contact channels win over sub-pages when an entry has both.
        if (data.getContent().getHotLine() != null || data.getContent().getFacebook() != null) {
            showFragment(contactUsFragment, true);
        } else if (data.getContent().getSubPages() != null && !data.getContent().getSubPages().isEmpty()) {
            showFragment(reportProblemFragment, true);
        } else {
            // Posted before openPageContent so the text page finds its title and text when it
            // registers.
            eventBus.postSticky(new SubPageEvent(data.getTitle(), data.getContent().getText()));
            openPageContent();
        }
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * A page was chosen and posted as a SubPageEvent: the report form for a "report" entry, else
     * the page's text.
     */
    @Override
    public void openPageContent() {
        // Written as "report".equals so a null type picks the text page.
        showFragment("report".equals(helpData.getContent().getType()) ? reportFragment : contentFragment, true);
    }

    @Override
    public void onBackPressed() {
        // super pops the back stack first; it finishes the activity only when the stack is empty.
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_out);
    }
}
