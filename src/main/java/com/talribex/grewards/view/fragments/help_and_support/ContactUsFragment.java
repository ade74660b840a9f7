/*
 * Help screen listing contact channels (Facebook, Twitter, chat, hotline) whose texts, image URLs,
 * links and phone numbers come from a sticky HelpDataHolder on the default EventBus. Registration
 * lasts from onStart to onStop, and on registration the last posted holder is delivered on the
 * main thread; it fills the views and is kept for the click handlers. onClick routes taps: back
 * goes to the host activity, Facebook and Twitter open WebViewActivity, and chat opens Messenger.
 * The hotline opens a bottom sheet dialog of two numbers, and picking one opens the dialer through
 * onItemClick.
 */
package com.talribex.grewards.view.fragments.help_and_support;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talribex.grewards.R;
import com.talribex.grewards.adapters.MenuAdapter2;
import com.talribex.grewards.event.HelpDataHolder;
import com.talribex.grewards.listeners.HelpAndSupportListener;
import com.talribex.grewards.util.PermissionHelper;
import com.talribex.grewards.util.StringUtils;
import com.talribex.grewards.model.profile.MenuItem;
import com.talribex.grewards.view.activities.HelpAndSupportActivity;
import com.talribex.grewards.view.activities.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactUsFragment extends Fragment implements MenuAdapter2.OnItemClickListener {


    /**
     * Default bus instance, so the sticky HelpDataHolder posted elsewhere on that bus reaches this
     * fragment.
     */
    EventBus eventBus = EventBus.getDefault();
    /**
     * Null until the first HelpDataHolder arrives. The bind, image and click code read it without
     * a check, so they rely on that event having been delivered.
     */
    private HelpDataHolder helpContent;

    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.textView_subtitle)
    TextView textViewSubtitle;
    @BindView(R.id.textView_fb_text)
    TextView textViewFb;
    @BindView(R.id.textView_twitter_text)
    TextView textViewTwitter;
    @BindView(R.id.textView_chat_text)
    TextView textViewChat;
    @BindView(R.id.textView_hot_line_text)
    TextView textViewHotLine;

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.imageView_fb)
    ImageView imageView_fb;
    @BindView(R.id.imageView_twitter)
    ImageView imageView_twitter;
    @BindView(R.id.imageView_chat)
    ImageView imageView_chat;
    @BindView(R.id.imageView_hotline)
    ImageView imageView_hotline;
    @BindView(R.id.layout_fb)
    LinearLayout layoutFb;
    @BindView(R.id.layout_twitter)
    LinearLayout layoutTwitter;

    @BindView(R.id.bottomSheet)
    View viewBottomSheet;
    /**
     * Behaviour of the in-layout bottomSheet view. It is used only to collapse that sheet before
     * the hotline menu dialog is shown.
     */
    private BottomSheetBehavior sheetBehavior;

    /**
     * Set only when the host is HelpAndSupportActivity; otherwise it stays null and the back tap
     * has nothing to call.
     */
    private HelpAndSupportListener callback;
    private Activity activity;

    /**
     * The menu dialog currently shown, cleared when it is dismissed.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Behaviour of the dialog's own sheet container, set in showMenu and used by onItemClick to
     * hide the menu.
     */
    private BottomSheetBehavior menuSheetBehavior;
    private PermissionHelper permissionHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // Must run before BottomSheetBehavior.from, because viewBottomSheet is only filled in by
        // the binding.
        ButterKnife.bind(this, view);

        // Throws IllegalArgumentException if bottomSheet is not a CoordinatorLayout child that has
        // a BottomSheetBehavior.
        sheetBehavior = BottomSheetBehavior.from(viewBottomSheet);
        permissionHelper = new PermissionHelper(activity);
        return view;
    }

    /**
     * Every link in these getter chains is dereferenced directly, so the holder must carry all
     * four channel entries.
     */
    private void bindContent() {
        textViewTitle.setText(helpContent.getHelpData().getTitle());
        textViewSubtitle.setText(helpContent.getHelpData().getContent().getSubtitle());
        textViewFb.setText(helpContent.getHelpData().getContent().getFacebook().getText());
        textViewTwitter.setText(helpContent.getHelpData().getContent().getTwitter().getText());
        textViewChat.setText(helpContent.getHelpData().getContent().getChat().getText());
        textViewHotLine.setText(helpContent.getHelpData().getContent().getHotLine().getText());
    }

    /**
     * An image is requested only when its URL is non-empty; otherwise the view keeps whatever the
     * layout set.
     */
    private void loadImages() {
        String imageFb = helpContent.getHelpData().getContent().getFacebook().getImage();
        if(StringUtils.isNotEmpty(imageFb)) {
            Picasso.with(activity).load(imageFb).into(imageView_fb);
        }
        String imageTwitter = helpContent.getHelpData().getContent().getTwitter().getImage();
        if(StringUtils.isNotEmpty(imageTwitter)) {
            Picasso.with(activity).load(imageTwitter).into(imageView_twitter);
        }
        String imageChat = helpContent.getHelpData().getContent().getChat().getImage();
        if(StringUtils.isNotEmpty(imageChat)) {
            Picasso.with(activity).load(imageChat).into(imageView_chat);
        }
        String imageHotLine = helpContent.getHelpData().getContent().getHotLine().getImage();
        if(StringUtils.isNotEmpty(imageHotLine)) {
            Picasso.with(activity).load(imageHotLine).into(imageView_hotline);
        }
    }

    @OnClick({R.id.imageView_back, R.id.layout_fb, R.id.layout_twitter, R.id.layout_chat, R.id.layout_hot_line})
    public void onClick(View view) {
        // Shared by the two branches that build a WebViewActivity intent.
        Intent i;
        switch (view.getId()) {
            case R.id.imageView_back:
                callback.onBackClicked();
                break;
            case R.id.layout_fb:
                i = new Intent(activity, WebViewActivity.class);
                // The page address goes under the extra key "URL".
                i.putExtra("URL", helpContent.getHelpData().getContent().getFacebook().getUrl());
                startActivity(i);
                //open webview
                break;
            case R.id.layout_twitter:
                //open twitter
                i = new Intent(activity, WebViewActivity.class);
                i.putExtra("URL", helpContent.getHelpData().getContent().getTwitter().getUrl());
                startActivity(i);
                break;
            case R.id.layout_chat:
                // The chat entry gives an app id rather than a URL; openMessenger decides which
                // intent to start.
                openMessenger(helpContent.getHelpData().getContent().getChat().getApp_id());
                //open messenger app
                break;
            case R.id.layout_hot_line:
                showHotlineMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Builds exactly two menu entries whose titles are the raw phone numbers. onItemClick later
     * dials the title of the one picked.
     */
    public void showHotlineMenu() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(MenuItem.Type.HOTLINE, R.drawable.ic_phone, helpContent.getHelpData().getContent().getHotLine().getTelno1()));
        menuItems.add(new MenuItem(MenuItem.Type.HOTLINE, R.drawable.ic_phone, helpContent.getHelpData().getContent().getHotLine().getTelno2()));
        showMenu(menuItems);
    }

    public void showMenu(ArrayList<MenuItem> menuItems) {
        // Collapses the in-layout sheet only if it is fully expanded; other states are left alone.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // Inflated with no parent, so the dialog supplies the container when setContentView runs.
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_sheet, null);
        // The shadow view in this shared sheet layout is hidden inside the dialog.
        contentView.findViewById(R.id.fakeShadow).setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView)contentView.findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Passing this makes taps on menu rows arrive in onItemClick.
        recyclerView.setAdapter(new MenuAdapter2(menuItems, this));
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(contentView);
        // Must follow setContentView: only then does contentView have the dialog's sheet container
        // as its parent, and from() reads that parent's behaviour.
        menuSheetBehavior = BottomSheetBehavior.from((View)contentView.getParent());
        bottomSheetDialog.show();
        // Clearing the field on dismiss drops the reference to a closed dialog; menuSheetBehavior
        // is kept until the next showMenu.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                bottomSheetDialog = null;
            }
        });
    }

    /**
     * Sticky delivery means registering in onStart immediately replays the last posted holder, so
     * the views refill on every start. MAIN mode keeps the view updates on the UI thread. A later
     * post replaces helpContent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onContentEvent(HelpDataHolder helpDataHolder) {
        helpContent = helpDataHolder;
        bindContent();
        loadImages();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Other hosts leave callback null.
        if (context instanceof HelpAndSupportActivity) {
            callback = (HelpAndSupportActivity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. While stopped the fragment receives nothing, but
        // the sticky holder is replayed on the next start.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onItemClick(MenuItem menuItem) {
        // Hides the sheet from the most recent showMenu before acting on the choice.
        menuSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        MenuItem.Type type = menuItem.getType();
        switch (type) {
            case HOTLINE:
                 // The menu title is the phone number itself.
                 dialNumber(menuItem.getTitle());
                break;
            default:
        }
    }

    public void dialNumber(String hotlineNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is required.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + hotlineNumber));
        startActivity(intent);
    }

    public void openMessenger(String id) {
        Intent facebookIntent = null;
        if (StringUtils.isNotEmpty(id)) {
            try {
                String packageName = "com.facebook.orca";
                if (!isAppInstalled(packageName)) {
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                } else {
                    // Open app messenger
                    // To open conversation in messenger
                    Uri uri = ContentUris.withAppendedId(Uri.parse("fb-messenger://user/"), Long.parseLong(id));
                    facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            facebookIntent = activity.getPackageManager().getLaunchIntentForPackage("com.facebook.orca");
        }

        if (facebookIntent != null) {
            // Starts the target in a new task.
            facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(facebookIntent);
        }
    }

    /**
     * The argument is a package name. NameNotFoundException from the lookup is taken to mean the
     * package is not installed.
     */
    private boolean isAppInstalled(String uri) {
        PackageManager packageManager = getActivity().getPackageManager();
        boolean appInstalled;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }
}
