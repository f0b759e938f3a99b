/*
 * Shows a paged list of task offers under two tabs, "0" for all tasks and "1" for highest paying,
 * along with a banner slider, a horizontal list, a note, a top banner and a one-time dialog.
 * onCreate wires the views and asks for page 1 of tab "0". Reaching the bottom of the scroll view
 * asks for the next page, and a tab tap goes through resetAndFetch to start again at page 1.
 * showResponse takes each page model and appends it to taskOffers. It updates currentPage and
 * totalPages from that model, which decides whether the scroll listener may ask for more.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Adapters.PB_HorizontalTaskList_Adapter;
import ixvobex.high.offer.easy.reward.Adapters.PB_TaskOfferList_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeSliderItem;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_TaskOffer;
import ixvobex.high.offer.easy.reward.Async.Models.PB_TaskOfferListResponseModel;
import ixvobex.high.offer.easy.reward.Async.PB_GetTaskOfferList_Async;
import ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers.PB_RecyclerViewPagerSmall;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class Buddy_TaskList_Activity extends AppCompatActivity {
    public ImageView backButton, historyButton, dialogBannerImage, dialogImage1;
    public TextView pointsText, allTasksCountView, highestPayingCountView, dialogButtonText, dialogButtonText2, todayStoryTitle;
    public TextView allTasksTab, highestPayingTab;
    public PB_RecyclerViewPagerSmall sliderView;
    public RelativeLayout sliderLayout;
    public LinearLayout pointsLayout, optionsLayout, todayStoryLayout;
    public View viewAllTab, highestPayingView, highestPayingDot, viewAllDot;
    public RecyclerView taskListView, adAppListView;
    public LottieAnimationView noDataAnimation, dialogBannerLottie, dialogLottie1;
    public PB_TaskOfferList_Adapter taskAdapter;
    public PB_TaskOfferListResponseModel taskResponse;
    public PB_ResponseModel homeData;
    public NestedScrollView scrollView;
    /**
     * Backing list for taskAdapter. It is only changed in place, by clear and addAll, and each
     * change is followed by a notify call on taskAdapter so the rows stay in step with it.
     */
    public final ArrayList<PB_TaskOffer> taskOffers = new ArrayList<>();
    /**
     * Tab currently selected: "0" is set by the all-tasks tab and "1" by the highest-paying tab.
     * Every page request and the count update in showResponse read it.
     */
    public String taskType = "0";
    /**
     * topInfoLoaded holds back the note and top banner after the first response that carries
     * offers. taskDialogShown keeps the dialog to one showing per activity instance, across both
     * pages and tabs.
     */
    public boolean topInfoLoaded, taskDialogShown;
    public int currentPage = 1;
    /**
     * Stays 0 until a response sets it. While it is 0, the check currentPage < totalPages fails,
     * so no next page is asked for.
     */
    public long totalPages;
    public ProgressBar dialogBannerProgress, dialogProgress;
    /** The latest page request. Only its answer is shown: a page asked again, or one of the tab left, is dropped. */
    public PB_GetTaskOfferList_Async taskRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(Buddy_TaskList_Activity.this);
        setContentView(R.layout.activity_pb_task_list);

        homeData = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);

        sliderView = findViewById(R.id.rvSlider);
        sliderLayout = findViewById(R.id.layoutSlider);
        backButton = findViewById(R.id.ivBack);
        pointsText = findViewById(R.id.tvPoints);
        pointsLayout = findViewById(R.id.layoutPoints);
        viewAllTab = findViewById(R.id.viewAll);
        highestPayingView = findViewById(R.id.viewHighestPaying);
        highestPayingDot = findViewById(R.id.viewHighestPayingTaskDot);
        viewAllDot = findViewById(R.id.viewAllDot);
        allTasksCountView = findViewById(R.id.tvAllTasksCount);
        optionsLayout = findViewById(R.id.layoutOptions);
        highestPayingCountView = findViewById(R.id.tvHighestPayingCount);
        todayStoryLayout = findViewById(R.id.layoutTodayStory);
        adAppListView = findViewById(R.id.rvAdAppList);
        historyButton = findViewById(R.id.ivHistory);
        taskListView = findViewById(R.id.rvTaskList);
        noDataAnimation = findViewById(R.id.ivLottieNoData);
        scrollView = findViewById(R.id.nestedScrollView);
        allTasksTab = findViewById(R.id.tvAllTasks);
        highestPayingTab = findViewById(R.id.tvHighestPayingTask);
        pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));

        // First page of the all-tasks tab, matching the default taskType "0" and currentPage 1.
        taskRequest = new PB_GetTaskOfferList_Async(Buddy_TaskList_Activity.this, "0", String.valueOf(currentPage));

        pointsLayout.setOnClickListener(v -> {
            // Both the wallet and the history screens open only when the stored "isLogin" flag is
            // true. Otherwise a login dialog is shown.
            if (PrefsHelper.readBoolean("isLogin"))
                startActivity(new Intent(Buddy_TaskList_Activity.this, Buddy_Wallet_Activity.class));
            else
                PB_CommonMethods.showLoginDialog(Buddy_TaskList_Activity.this);
        });

        backButton.setOnClickListener(v -> onBackPressed());

        historyButton.setOnClickListener(v -> {
            if (PrefsHelper.readBoolean("isLogin"))
                startActivity(new Intent(Buddy_TaskList_Activity.this, Buddy_PointsHistory_Activity.class).putExtra("type", "11").putExtra("title", "Offer History"));
            else
                PB_CommonMethods.showLoginDialog(Buddy_TaskList_Activity.this);
        });

        taskListView.setLayoutManager(new LinearLayoutManager(this));

        // A tapped row opens the details screen with its id only when getIsShowDetails is exactly
        // "1". A null or any other value sends the row's screen number, title, url, id and icon to
        // the shared navigation helper.
        taskAdapter = new PB_TaskOfferList_Adapter(taskOffers, this, (pos) -> {
            if (taskOffers.get(pos).getIsShowDetails() != null && taskOffers.get(pos).getIsShowDetails().equals("1")) {
                Intent intent = new Intent(this, Buddy_TaskDetails_Activity.class);
                intent.putExtra("taskId", taskOffers.get(pos).getId());
                startActivity(intent);
            } else {
                PB_CommonMethods.handleScreenNavigation(this, taskOffers.get(pos).getScreenNo(), taskOffers.get(pos).getTitle(), taskOffers.get(pos).getUrl(), null, taskOffers.get(pos).getId(), taskOffers.get(pos).getIcon());
            }
        });
        taskListView.setAdapter(taskAdapter);

        // Request the next page once the list is scrolled to the bottom
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The bottom is reached when scrollY equals the child's height minus the viewport's
            // height. For example, a 3000 px child in a 1200 px view is at the bottom only at
            // scrollY 1800, because the test is equality, not greater-or-equal.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                // With currentPage 2 and totalPages 5 this asks for page 3. Once currentPage
                // reaches totalPages, nothing more is asked for.
                if (currentPage < totalPages) {
                    taskRequest = new PB_GetTaskOfferList_Async(Buddy_TaskList_Activity.this, taskType, String.valueOf(currentPage + 1));
                }
            }
        });

        // Each tab handler sets taskType before calling resetAndFetch, because the new request
        // reads taskType from the activity.
        allTasksTab.setOnClickListener(v -> {
            taskType = "0";
            highestPayingView.setVisibility(View.GONE);
            viewAllTab.setVisibility(View.VISIBLE);
            viewAllDot.setVisibility(View.VISIBLE);
            highestPayingDot.setVisibility(View.INVISIBLE);
            allTasksTab.setTextColor(getColor(R.color.white));
            highestPayingTab.setTextColor(getColor(R.color.border_grey));
            // The selected tab's count badge is tinted white and the other one border grey,
            // mirroring the text colours set just above.
            highestPayingCountView.setBackgroundTintList(getApplicationContext().getResources().getColorStateList(R.color.border_grey));
            allTasksCountView.setBackgroundTintList(getApplicationContext().getResources().getColorStateList(R.color.white));
            resetAndFetch(this);
        });
        highestPayingTab.setOnClickListener(v -> {
            taskType = "1";
            highestPayingTab.setTextColor(getColor(R.color.white));
            highestPayingView.setVisibility(View.VISIBLE);
            viewAllTab.setVisibility(View.GONE);
            viewAllDot.setVisibility(View.INVISIBLE);
            highestPayingDot.setVisibility(View.VISIBLE);
            allTasksTab.setTextColor(getColor(R.color.border_grey));
            allTasksCountView.setBackgroundTintList(getApplicationContext().getResources().getColorStateList(R.color.border_grey));
            highestPayingCountView.setBackgroundTintList(getApplicationContext().getResources().getColorStateList(R.color.white));
            resetAndFetch(this);
        });
    }

    /**
     * Returns the activity to the state of a first load. Setting totalPages to 0 stops the scroll
     * listener from asking for page 2 before the new page 1 answers. The list is hidden as
     * INVISIBLE, which keeps its space, and it becomes visible again at the end of showResponse.
     */
    public static void resetAndFetch(Buddy_TaskList_Activity activity) {
        activity.currentPage = 1;
        activity.totalPages = 0;
        activity.taskListView.setVisibility(View.INVISIBLE);
        // The list is cleared before notifying, so the adapter sees zero rows. That also makes
        // previousSize 0 in the next showResponse, which takes the full-refresh path and refreshes
        // the counts.
        activity.taskOffers.clear();
        activity.taskAdapter.notifyDataSetChanged();
        activity.noDataAnimation.setVisibility(View.GONE);
        // Scrolling to the top keeps the empty content from sitting at the bottom condition, which
        // would fire the page listener.
        activity.scrollView.scrollTo(0, 0);

        activity.taskRequest = new PB_GetTaskOfferList_Async(activity, activity.taskType, String.valueOf(activity.currentPage));
    }

    /**
     * Takes one page model, which may be the first page or a later one, and applies it in steps,
     * most wrapped in their own try. The outer try covers the dialog, the horizontal list and the
     * paging. If the model is null, the first dereference throws and is caught, and the slider
     * step throws in the same way when the slider is still empty. Only the final visibility step
     * then runs.
     */
    public final void showResponse(PB_TaskOfferListResponseModel model) {
        optionsLayout.setVisibility(View.VISIBLE);
        // Stored in the field because showTaskDialog and the click handlers read taskResponse
        // later. They get whatever response was stored last, not necessarily this one.
        taskResponse = model;
        try {
            // Only the first response that carries the flag opens the dialog; later pages and tabs
            // do not open it again.
            if (!taskDialogShown && !PB_CommonMethods.isBlank(taskResponse.getTaskDialogShow()) && taskResponse.getTaskDialogShow().equals("1")) {
                taskDialogShown = true;
                showTaskDialog();
            }

            // The horizontal list is rebuilt from every response that has one. A response without
            // one hides its whole section again.
            if (taskResponse.getHorizontalTaskList() != null && taskResponse.getHorizontalTaskList().size() > 0) {
                todayStoryLayout.setVisibility(View.VISIBLE);
                todayStoryTitle = findViewById(R.id.tvTodayStory);
                if (PB_CommonMethods.isBlank(taskResponse.getHorizontalTaskLabel())) {
                    todayStoryTitle.setVisibility(View.GONE);
                } else {
                    todayStoryTitle.setText(taskResponse.getHorizontalTaskLabel());
                    todayStoryTitle.setVisibility(View.VISIBLE);
                }
                // Taps look the item up by position in the horizontal list of the response held in
                // taskResponse at tap time. A failure there, such as an index out of range, is
                // caught and printed.
                PB_HorizontalTaskList_Adapter adapter = new PB_HorizontalTaskList_Adapter(this, (ArrayList<PB_TaskOffer>) taskResponse.getHorizontalTaskList(), (pos) -> {
                    try {
                        if (taskResponse.getHorizontalTaskList().get(pos).getIsShowDetails() != null && taskResponse.getHorizontalTaskList().get(pos).getIsShowDetails().equals("1")) {
                            Intent intent = new Intent(this, Buddy_TaskDetails_Activity.class);
                            intent.putExtra("taskId", taskResponse.getHorizontalTaskList().get(pos).getId());
                            startActivity(intent);
                        } else {
                            PB_CommonMethods.handleScreenNavigation(this, taskResponse.getHorizontalTaskList().get(pos).getScreenNo(), taskResponse.getHorizontalTaskList().get(pos).getTitle(), taskResponse.getHorizontalTaskList().get(pos).getUrl(), null, taskResponse.getHorizontalTaskList().get(pos).getId(), taskResponse.getHorizontalTaskList().get(pos).getIcon());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
                adAppListView.setAdapter(adapter);

            } else {
                todayStoryLayout.setVisibility(View.GONE);
            }

            // The null check on taskResponse comes after it has already been dereferenced above. A
            // null model has therefore already left this try by this point.
            if (taskResponse != null && taskResponse.getTaskOffers() != null && taskResponse.getTaskOffers().size() > 0) {
                int previousSize = taskOffers.size();

                taskOffers.addAll(taskResponse.getTaskOffers());
                // previousSize 0 means this is the first page for the current tab, so the whole
                // list is refreshed and the counts are set. Otherwise only the new rows are
                // announced: 10 rows held plus a page of 10 inserts 10 items starting at position
                // 10.
                if (previousSize == 0) {
                    taskAdapter.notifyDataSetChanged();
                    if (taskType.equals("0")) {
                        allTasksCountView.setVisibility(View.VISIBLE);
                        allTasksCountView.setText("" + taskResponse.getAllTaskCount());
                        highestPayingCountView.setVisibility(View.VISIBLE);
                        highestPayingCountView.setText("" + taskResponse.getHighPoinCount());
                    } else {
                        highestPayingCountView.setVisibility(View.VISIBLE);
                        highestPayingCountView.setText("" + taskResponse.getHighPoinCount());
                    }
                } else {
                    taskAdapter.notifyItemRangeInserted(previousSize, taskResponse.getTaskOffers().size());
                }

                totalPages = taskResponse.getTotalPage();
                // If getCurrentPage is not a number, parseInt throws NumberFormatException. The
                // outer catch takes it after the rows were already added and totalPages set, so
                // currentPage and topInfoLoaded stay unchanged for that response.
                currentPage = Integer.parseInt(taskResponse.getCurrentPage());

                // Note and top banner are shown only with the first loaded page
                if (!topInfoLoaded) {
                    try {
                        if (!PB_CommonMethods.isBlank(taskResponse.getHomeNote())) {
                            WebView webNote = findViewById(R.id.webNote);
                            webNote.getSettings().setJavaScriptEnabled(true);
                            webNote.setVisibility(View.VISIBLE);
                            // The note is HTML from the response, loaded with no base URL and with
                            // JavaScript enabled on this WebView.
                            webNote.loadDataWithBaseURL(null, taskResponse.getHomeNote(), "text/html", "UTF-8", null);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        if (taskResponse.getTopAds() != null && !PB_CommonMethods.isBlank(taskResponse.getTopAds().getImage()))
                            PB_CommonMethods.showTopBanner(this, findViewById(R.id.layoutTopAds), taskResponse.getTopAds());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Set only inside the branch for a non-empty offer list. A first response with no
                // offers therefore leaves the note and banner for a later response that has
                // offers.
                topInfoLoaded = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The slider is filled only while it is empty, so the first response with slider items
            // sets it. Responses that arrive after that, including those from a tab switch, leave
            // it as it is.
            if (sliderView.getListSize() == 0) {
                if (taskResponse.getHomeSlider() != null && taskResponse.getHomeSlider().size() > 0) {
                    sliderLayout.setVisibility(View.VISIBLE);
                    sliderView.items.clear();
                    sliderView.items.addAll(taskResponse.getHomeSlider());
                    sliderView.setupAdapter();
                    // The item is read from the response that filled the slider, not from a later
                    // page or tab response.
                    List<PB_HomeSliderItem> slider = taskResponse.getHomeSlider();
                    sliderView.setOnItemClickListener(position -> {
                        PB_CommonMethods.handleScreenNavigation(this, slider.get(position).getScreenNo(), slider.get(position).getTitle(), slider.get(position).getUrl(), slider.get(position).getId(), null, slider.get(position).getImage());
                    });
                } else {
                    // An empty slider with no items in the response is hidden. A later response
                    // that has items can still fill it, because the list size is still 0.
                    sliderLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The list and the no-data animation are always shown as opposites, based on the
        // accumulated taskOffers and not on this page alone.
        taskListView.setVisibility(taskOffers.isEmpty() ? View.GONE : View.VISIBLE);
        noDataAnimation.setVisibility(taskOffers.isEmpty() ? View.VISIBLE : View.GONE);
        if (taskOffers.isEmpty()) noDataAnimation.playAnimation();
    }

    /**
     * Builds a full-screen dialog from the Theme_Light theme with a translucent background, filled
     * from taskResponse. It reads the field directly, so it must run after taskResponse has been
     * assigned, as showResponse does.
     */
    public final void showTaskDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        // requestWindowFeature has to come before setContentView. The platform rejects feature
        // requests once the content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(R.layout.dialog_task);

        dialogButtonText = dialog.findViewById(R.id.taskDialogButtonText);
        dialogButtonText2 = dialog.findViewById(R.id.taskDialogButtonText2);
        dialogBannerProgress = dialog.findViewById(R.id.taskDialogBannerProb);
        dialogBannerLottie = dialog.findViewById(R.id.taskDialogBannerLottie);
        dialogBannerImage = dialog.findViewById(R.id.taskDialogBannerImage);
        dialogProgress = dialog.findViewById(R.id.taskDialogProb);
        dialogImage1 = dialog.findViewById(R.id.taskDialogImage1);
        dialogLottie1 = dialog.findViewById(R.id.taskDialogLottie1);

        dialogButtonText.setText(taskResponse.getTaskDialogButtonText());
        dialogButtonText2.setText(taskResponse.getTaskDialogButtonText2());

        if (!PB_CommonMethods.isBlank(taskResponse.getTaskDialogBanner())) {
            // A banner URL that contains "json" is played as a looping Lottie animation. Any other
            // value is loaded as an image with Glide, with the disk cache off.
            if (taskResponse.getTaskDialogBanner().contains("json")) {
                dialogBannerProgress.setVisibility(View.GONE);
                dialogBannerImage.setVisibility(View.GONE);
                dialogBannerLottie.setVisibility(View.VISIBLE);
                PB_CommonMethods.loadLottieFromUrl(dialogBannerLottie, taskResponse.getTaskDialogBanner());
                dialogBannerLottie.setRepeatCount(LottieDrawable.INFINITE);
            } else {
                dialogBannerImage.setVisibility(View.VISIBLE);
                dialogBannerLottie.setVisibility(View.GONE);
                Glide.with(Buddy_TaskList_Activity.this)
                        .load(taskResponse.getTaskDialogBanner()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The spinner is hidden only on success. On failure it stays
                                // visible. Both callbacks return false, so Glide still puts the
                                // result or error into the target itself.
                                dialogBannerProgress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        }).into(dialogBannerImage);
            }
        }

        if (!PB_CommonMethods.isBlank(taskResponse.getTaskDialogImage1())) {
            // Same choice as the banner: "json" in the URL means a looping Lottie animation, and
            // anything else means an uncached Glide image whose spinner clears only when the image
            // is ready.
            if (taskResponse.getTaskDialogImage1().contains("json")) {
                dialogProgress.setVisibility(View.GONE);
                dialogImage1.setVisibility(View.GONE);
                dialogLottie1.setVisibility(View.VISIBLE);
                PB_CommonMethods.loadLottieFromUrl(dialogLottie1, taskResponse.getTaskDialogImage1());
                dialogLottie1.setRepeatCount(LottieDrawable.INFINITE);
            } else {
                dialogImage1.setVisibility(View.VISIBLE);
                dialogLottie1.setVisibility(View.GONE);
                Glide.with(Buddy_TaskList_Activity.this)
                        .load(taskResponse.getTaskDialogImage1()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                dialogProgress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        }).into(dialogImage1);
            }
        }

        // The second button opens the details screen only when a dialog screen number is present,
        // and passes the dialog's task id. The first button gets no listener here.
        dialogButtonText2.setOnClickListener(v -> {
            if (!PB_CommonMethods.isBlank(taskResponse.getTaskDialogScreenNo())) {
                Intent intent = new Intent(this, Buddy_TaskDetails_Activity.class);
                intent.putExtra("taskId", taskResponse.getTaskDialogTaskId());
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Re-reads the stored points each time the screen comes back to the front. Any error
            // while reading or formatting them is caught, so the label keeps its last text.
            pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
