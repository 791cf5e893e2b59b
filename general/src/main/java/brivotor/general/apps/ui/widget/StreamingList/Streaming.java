/*
 * Shows a weekly streaming schedule as a row of day tabs above a list of programs. The schedule
 * comes from one RxJava request whose entries are sorted into seven weekday lists, Monday first.
 * Picking a day (or today's day once the data arrives) swaps in that day's list and, on the ATV
 * flavor, posts its entries on EventBus. `setFrameContentTop` must be called before `init`,
 * because `init` moves the day list into that container. The request is disposed on detach and
 * restarted on reattach if it was cut off.
 */
package brivotor.general.apps.ui.widget.StreamingList;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.ui.animation.AnimationUtil;
import brivotor.general.apps.ui.enums.AllFlavors;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.ui.interfaces.MyInterfaces;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.ui.model.apimodel.StreamingList.DaysModel;
import brivotor.general.apps.ui.model.apimodel.StreamingList.Response;
import brivotor.general.apps.ui.model.apimodel.StreamingList.StreamingData;
import brivotor.general.apps.ui.widget.StreamingList.Adapters.StreamingDaysAdapter;
import brivotor.general.apps.ui.widget.StreamingList.Adapters.StreamingProgramsAdapter;
import brivotor.general.apps.util.GlobalMethods;

public class Streaming extends RelativeLayout implements StreamingDaysAdapter.onSelectedNewsListener {

    /**
     * Outside container that receives the day RecyclerView in `init`; it must be non-null by then
     * or `addView` throws.
     */
    ViewGroup frameContentTop;
    String currentCategoryID;
    String nameForUrl;
    boolean showStickyAds;
    RecyclerView recycleDay, recycleProgram;
    TextView tvCurrentDate;
    RelativeLayout relLayStreamingList;
    FrameLayout frameTopBanner;
    /**
     * Alias of whichever weekday list `onSelect` last chose. It starts empty, and it is the same
     * list object as the chosen weekday list, not a copy.
     */
    ArrayList<Response> dayList=new ArrayList<>();
    /**
     * One bucket per weekday, filled by `checkDays`. They are only ever appended to, so every
     * delivered response adds its entries again.
     */
    ArrayList<Response> mondayList=new ArrayList<>();
    ArrayList<Response> tuesdayList=new ArrayList<>();
    ArrayList<Response> wednesdayList=new ArrayList<>();
    ArrayList<Response> thursdayList=new ArrayList<>();
    ArrayList<Response> fridayList=new ArrayList<>();
    ArrayList<Response> saturdayList=new ArrayList<>();
    ArrayList<Response> sundayList=new ArrayList<>();
    /**
     * Day tabs in the order their dates first appear in the response, one per distinct model as
     * judged by `DaysModel.equals`.
     */
    ArrayList<DaysModel>daysModelList=new ArrayList<>();
    /**
     * Makes only the first `getDayOfWeek` call defer its `onSelect` by 500 ms; later calls select
     * at once.
     */
    boolean isFirstRun =true;
    private MyInterfaces.OnStatusListener onStatusListener;
    private boolean isAtv = false;
    /**
     * Handle of the running schedule request. It is set in `onSubscribe` and nulled on error or
     * completion, so it is non-null only while a request is running or after `dispose` cut one
     * off.
     */
    private Disposable streamingDisposable;

    /**
     * Position of today's tab, 0 for Monday through 6 for Sunday. It stays 0 until `checkDays`
     * runs.
     */
    int selectedCategoryPosition=0;

    public Streaming(Context context) {
        super(context);
    }

    public Streaming(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Streaming(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Streaming(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }



    /**
     * Builds the views and starts the fetch. The context must be an `Activity`, since the ATV
     * branch casts it to run code on the UI thread.
     */
    public void init() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.streaming_list_main, this, true);
        recycleDay=(RecyclerView)findViewById(R.id.rec_streamingDays);
        recycleProgram=(RecyclerView)findViewById(R.id.rec_streamingPrograms);
        tvCurrentDate=(TextView)findViewById(R.id.tv_streamingCurrentDate);
        relLayStreamingList=(RelativeLayout)findViewById(R.id.relLayStreamingList);
        frameTopBanner=findViewById(R.id.frame_videoDetailsTopBanner);

        ((ViewManager) recycleDay.getParent()).removeView(recycleDay);
        frameContentTop.addView(recycleDay);


        // A builder with no detections enabled gives an empty VM policy. Installing it replaces
        // any process-wide VM policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        isAtv = GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ATV;


        // Seven columns, one per weekday, so a full week fits in a single row on non-ATV builds.
        GridLayoutManager layoutManagerDays = new GridLayoutManager(getContext(),7,GridLayoutManager.VERTICAL,false);
        LinearLayoutManager layoutManagerPrograms = new LinearLayoutManager(getContext());

        // ATV shows only a horizontal strip of day tabs: the program list and date label are
        // hidden, and the strip gets 20 dp of top padding.
        if (isAtv){
            recycleProgram.setVisibility(View.GONE);
            tvCurrentDate.setVisibility(View.GONE);
            relLayStreamingList.setBackgroundColor(getResources().getColor(R.color.atv_background));
            recycleDay.setPadding(recycleDay.getPaddingLeft(),GlobalMethods.dpToPx(getContext(),20),recycleDay.getPaddingRight(),recycleDay.getPaddingBottom());
            recycleDay.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

            ((Activity) getContext()).runOnUiThread(() -> {
                try {
                    if (recycleDay.getLayoutManager()!=null){
                        // On API 24 and up, the centering smooth scroller brings the target tab to
                        // the middle; older versions jump to it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            RecyclerView.SmoothScroller smoothScroller = new AnimationUtil.CenterSmoothScroller(getContext());
                            smoothScroller.setTargetPosition(selectedCategoryPosition);
                            recycleDay.getLayoutManager().startSmoothScroll(smoothScroller);
                        } else {
                            recycleDay.scrollToPosition(selectedCategoryPosition);
                        }
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }

            });
        }else {
            recycleDay.setLayoutManager(layoutManagerDays);

        }
        recycleProgram.setLayoutManager(layoutManagerPrograms);
        
        getStreamingList();

    }


    /**
     * A new REST interface is built on each call.
     */
    private void getStreamingList(){

        RestInterface getAPI= ApiClient.getClientApi(getContext()).create(RestInterface.class);

        Observable<StreamingData> call=null;

        call = getAPI.getStreaming(ApiListEnums.LIST_STREAMING.getApi(getContext()));
        // The request runs on the IO scheduler, and results are delivered on the main thread, so
        // `checkDays` can touch views directly.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StreamingData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        streamingDisposable = d;
                    }

                    @Override
                    public void onNext(StreamingData value) {
                      // Each emitted `StreamingData` is bucketed and replaces the day adapter.
                      checkDays(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        streamingDisposable = null;
                        // An error whose message is null is not reported to the listener.
                        if (e.getMessage()!=null&&onStatusListener!=null){
                            onStatusListener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        streamingDisposable = null;
                        if (onStatusListener!=null){
                            onStatusListener.onSuccess();
                        }
                    }
                });

    }

    /**
     * Keeps entries published on or after this week's Monday and files each under its weekday. It
     * then shows today's date, builds the day tabs and selects today. No upper date bound applies,
     * so an entry from a later week lands in the same weekday list.
     */
    private void checkDays(StreamingData streamingData){
        try{
            SimpleDateFormat dateFormatVideoList = new SimpleDateFormat("dd MMMM, EEEE", Locale.getDefault());
            SimpleDateFormat dateFormatgetDay = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:SS",  Locale.getDefault());
            SimpleDateFormat dateFormatRequiredDate = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            // This moves to the Monday of the current week, its weeks starting on Monday in any locale.
            // Formatting with the time and parsing back with only yyyy-MM-dd drops the time,
            // because parse ignores trailing text. For example, on a Thursday this gives that
            // week's Monday at 00:00.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String formattedDate = dateFormatgetDay.format(calendar.getTime());
            Date firstDate = dateFormatRequiredDate.parse(formattedDate);

            // Any exception in this loop, such as an unparseable publish date or a null link in
            // the response chain, jumps to the catch. That leaves the buckets partly filled and no
            // day adapter set.
            for (int i=0;i<streamingData.getData().getRes().getResponse().size();i++){
                // Only the leading yyyy-MM-dd is parsed, so the publish time is ignored and
                // `pubDate` is midnight of that day.
                Date pubDate = dateFormatRequiredDate.parse(streamingData.getData().getRes().getResponse().get(i).getPublishDate());
                if(!pubDate.before(firstDate)){
                    int dayOfWeek = toCalendar(pubDate).get(Calendar.DAY_OF_WEEK);
                    SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.getDefault());
                    SimpleDateFormat monAmDesc = new SimpleDateFormat("EEEE", Locale.getDefault());
                    SimpleDateFormat today = new SimpleDateFormat("dd", Locale.getDefault());
                    SimpleDateFormat requiredFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    String monthName = month_date.format(pubDate);
                    String dayName = monAmDesc.format(pubDate);
                    String dayNumber = today.format(pubDate);
                    String date = requiredFormat.format(pubDate);
                    DaysModel model=new DaysModel(dayName,dayNumber,monthName,date);

                    // Several entries on the same date share one tab only if `DaysModel.equals`
                    // treats their models as equal.
                    if (!daysModelList.contains(model)){
                        daysModelList.add(model);
                    }

                    // Example: an entry parsed to a Thursday gives `DAY_OF_WEEK` THURSDAY and goes
                    // into `thursdayList`, which `onSelect` shows for position 3.
                    switch (dayOfWeek){

                        case Calendar.MONDAY:
                            mondayList.add(streamingData.getData().getRes().getResponse().get(i));
                            break;
                        case Calendar.TUESDAY:
                            tuesdayList.add(streamingData.getData().getRes().getResponse().get(i));
                            break;
                        case Calendar.WEDNESDAY:
                            wednesdayList.add(streamingData.getData().getRes().getResponse().get(i));
                            break;
                        case Calendar.THURSDAY:
                            thursdayList.add(streamingData.getData().getRes().getResponse().get(i));
                            break;
                        case Calendar.FRIDAY:
                            fridayList.add(streamingData.getData().getRes().getResponse().get(i));
                            break;
                        case Calendar.SATURDAY:
                            saturdayList.add(streamingData.getData().getRes().getResponse().get(i));
                            break;
                        case Calendar.SUNDAY:
                            sundayList.add(streamingData.getData().getRes().getResponse().get(i));
                            break;
                    }
                }

            }

            final Calendar c = Calendar.getInstance();
            Date dd = c.getTime();
            tvCurrentDate.setText(dateFormatVideoList.format(dd));
            // Besides returning today's position (Sunday gives 6), `getDayOfWeek` also selects
            // that day's programs through `onSelect`.
            selectedCategoryPosition = (getDayOfWeek(c.get(Calendar.DAY_OF_WEEK)));

            // The selected position is passed both to the constructor and to
            // `setSelectedPosition`.
            StreamingDaysAdapter streamingDaysAdapter = new StreamingDaysAdapter(daysModelList,getContext(),isAtv,selectedCategoryPosition);
            streamingDaysAdapter.setSelectedListener(this);
            streamingDaysAdapter.setSelectedPosition(selectedCategoryPosition);
            recycleDay.setAdapter(streamingDaysAdapter);
            // On ATV the strip jumps to today's tab now that the adapter exists.
            if (isAtv){
                recycleDay.scrollToPosition(selectedCategoryPosition);
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Returns null for a null date. Otherwise it returns a calendar in the default time zone and
     * locale set to that instant.
     */
    public static Calendar toCalendar(Date date){
        if(date == null)
            return null;

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    @Override
    public void onSelect(DaysModel streamingList, int position, boolean isPublished) {
        try{
            if (position==0){
                dayList=mondayList;
                recycleProgram.setAdapter(new StreamingProgramsAdapter(mondayList,getContext()));
            }else if (position==1){
                dayList=tuesdayList;
                recycleProgram.setAdapter(new StreamingProgramsAdapter(tuesdayList,getContext()));
            }else if (position==2){
                dayList=wednesdayList;
                recycleProgram.setAdapter(new StreamingProgramsAdapter(wednesdayList,getContext()));
            }else if (position==3){
                dayList=thursdayList;
                recycleProgram.setAdapter(new StreamingProgramsAdapter(thursdayList,getContext()));
            }else if (position==4){
                dayList=fridayList;
                recycleProgram.setAdapter(new StreamingProgramsAdapter(fridayList,getContext()));
            }else if (position==5){
                dayList=saturdayList;
                recycleProgram.setAdapter(new StreamingProgramsAdapter(saturdayList,getContext()));
            }else if (position==6){
                dayList=sundayList;
                recycleProgram.setAdapter(new StreamingProgramsAdapter(sundayList,getContext()));
            }
            // Copies the title, start time, end time and publish date of each entry into a new
            // `Article` list. The list is posted on the default EventBus, and an empty day posts
            // an empty list.
            if (isPublished){
                ArrayList<Article>articleList = new ArrayList<>();
                for (int i=0;i<dayList.size();i++){
                    Article article = new Article();
                    article.setTitle(dayList.get(i).getTitle());
                    article.setStartTime(dayList.get(i).getStartTime());
                    article.setEndTime(dayList.get(i).getEndTime());
                    article.setPublishDate(dayList.get(i).getPublishDate());
                    articleList.add(article);
                }

                EventBus.getDefault().post(articleList);

            }

            // A null day model means an automatic selection. The date label then keeps the text
            // set in `checkDays`, which is today's full date.
            if (streamingList==null){
                return;
            }
            // Builds the label as day number, month name and day name, e.g. "16 May, Thursday".
            tvCurrentDate.setText(streamingList.getDayNumber() +" "+ streamingList.getMonthName() +", "+ streamingList.getDayName());

        }catch (Exception  e){
            e.printStackTrace();
        }
    }

    // Maps a Calendar day of week to the list position, Monday first.
    private int getDayOfWeek(int calendarDayOfWeek){

        int selectedPosition = 0;

        switch (calendarDayOfWeek){

            case Calendar.MONDAY:
                selectedPosition = 0;
                break;
            case Calendar.TUESDAY:
                selectedPosition = 1;
                break;
            case Calendar.WEDNESDAY:
                selectedPosition = 2;
                break;
            case Calendar.THURSDAY:
                selectedPosition = 3;
                break;
            case Calendar.FRIDAY:
                selectedPosition = 4;
                break;
            case Calendar.SATURDAY:
                selectedPosition = 5;
                break;
            case Calendar.SUNDAY:
                selectedPosition = 6;
                break;
        }

        // The first call posts the selection to a `Handler` on the calling thread's looper, 500 ms
        // later. Here `isAtv` stands in for `isPublished`, so only ATV posts the article list.
        if (isFirstRun){
            int finalSelectedPosition = selectedPosition;

            new Handler().postDelayed(()->{
                onSelect(null, finalSelectedPosition, isAtv);

            },500);
        }else {
            onSelect(null, selectedPosition, isAtv);
        }
        isFirstRun = false;
        return selectedPosition;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-null handle that is disposed means a detach cut off a request before it finished,
        // so the fetch is restarted. Finished or failed requests have already nulled the handle
        // and are not repeated.
        if (streamingDisposable != null && streamingDisposable.isDisposed()) {
            getStreamingList();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops delivery of a pending response once the view leaves the window.
        if (streamingDisposable != null) {
            streamingDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    public void setCid(String currentCategoryID) {
        this.currentCategoryID = currentCategoryID;
    }
    public void setFrameContentTop(ViewGroup frameContentTop) {
        this.frameContentTop = frameContentTop;
    }
    public void setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
    }
    /**
     * Receives the error message on a failed fetch, or a success call on completion. It may be
     * left null.
     */
    public void setOnStatusListener(MyInterfaces.OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    public void setShowStickyAds(boolean showStickyAds) {
        this.showStickyAds = showStickyAds;
    }
}
