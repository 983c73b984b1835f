/*
 * Runs the photo editor, which takes the cropped image left by CropActivity and lets the user
 * paint patterns, erase, tune colour filters, place stickers and text, then save a flattened copy.
 * Button taps arrive in onClick, which opens and closes the pen, eraser, adjust and sticker panels
 * and switches DrawView's mode. Slider moves arrive in onProgressChanged, which renders one
 * GPUImage filter at a time onto the main image. The fields bitmap, adjustedBitmap and
 * originalBitmap hold the filter state: tapping a filter tab makes the last preview the new base,
 * and a cancel button rebuilds from the original through applyFlaggedFilters. Stickers and text
 * both become StickerImageView children of FLmain with random ids; saving hides their controls,
 * draws FLmain into a bitmap, writes it as a JPEG and opens ShareActivity.
 */
package selrarex.photogliter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import selrarex.photogliter.Text.TextActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * The activity is the one click listener and seek-bar listener for every control and dispatches on
 * view id. A new control therefore needs a listener registration in bindview or onCreate and also
 * a matching case in onClick or onProgressChanged.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
    /**
     * Request code for TextActivity. onActivityResult places text only when the result comes back
     * under this code.
     */
    private static final int REQ_TEXT = 2;
    FrameLayout FLmain;
    FrameLayout mainFrame;

    private Animation aniup;
    private Animation blink;
    DrawView drawview;
    /**
     * The sticker or text view most recently added or tapped. removeBorder acts only on this view,
     * and it stays null until the first one is placed.
     */
    StickerView mCurrentView;

    private Shader shader;
    public static int positionofgrid;
    public static Matrix matrix = new Matrix();
    public static Integer[] xyz = {0, 30, 60, 90, 150, 180, 210, 240, 270, 300, 330, 360, 150, 180, 200};
    ImageView mainImage;
    ImageView cancelButton1,cancelButton2,cancelButton3,cancelButton4,cancelButton5;
    ImageView blurButton,warmthButton,saturationButton,contrastButton,brightnessButton;
    ImageView backButton;
    SeekBar penSeek;
    SeekBar brightSeek;
    SeekBar contrastSeek;
    SeekBar saturationSeek;
    SeekBar warmthSeek;
    SeekBar blurSeek;
    public static Bitmap btm3;

    public static int x;

    /**
     * A flag holds "ok" once checkSeekBarChange sees its slider away from its rest value, which is
     * 25, or 0 for blur. Only the matching cancel button resets it to empty, and
     * applyFlaggedFilters re-applies only flagged filters.
     */
    String blurFlag = "";
    String brightFlag = "";
    String contrastFlag = "";
    String satFlag = "";
    String saturationFlag = "";
    String warmthFlag = "";


    public static Bitmap btm4;
    public static Bitmap btm2;
    public static Bitmap btm;
    SeekBar penSizeSeek;
    /**
     * These three values map the pen size slider onto a brush size. The slider gets (penMax -
     * penMin) / penStep = 6 steps, and onProgressChanged turns each step into a size.
     */
    int penMax = 10;
    int penMin = 4;
    int penStep = 1;
    int penBase = 0;
    /**
     * Holds the pattern bitmap handed to DrawView. Each pattern tap clears it and adds exactly one
     * image before calling setBitmap.
     */
    ArrayList<Bitmap> bitmapList = new ArrayList<>();
    ArrayList<Typeface> typefaces;
    ArrayList<Integer> numberList = new ArrayList<>();
    ImageView adjustButton,penButton,eraserButton,stickerButton,textButton,saveButton,undo;
    GridView hlsticker;
    Stickerbgadapter stickeradapter;
    int brushSize = 30;
    /**
     * originalBitmap keeps the unfiltered input that the cancel buttons return to. adjustedBitmap
     * holds the latest filtered result and becomes the slider base when a filter tab is tapped.
     */
    Bitmap originalBitmap, adjustedBitmap;
    Handler handler = new Handler();
    private ArrayList<String> stickerList;
    boolean isActive = true;
    /**
     * Base image that every filter slider preview renders from. It changes only when a filter tab
     * is tapped, a cancel runs or applyFlaggedFilters finishes, so dragging one slider never
     * stacks its own effect.
     */
    public Bitmap bitmap;
    LinearLayout penLayout;
    LinearLayout adjustLayout;
    LinearLayout eraserLayout;
    private int view_id;
    private RadioGroup mRG;
    private Integer stickerId;
    private int currentBackgroundColor = -1;
    private View[] layArrPattern = new View[22];
    /**
     * layBtnArr and laySeekBarArr run in parallel. Index 0 to 4 are brightness, contrast,
     * saturation, warmth and blur, holding the tab highlights and the slider panels respectively.
     */
    private View[] layBtnArr = new View[5];
    private View[] laySeekBarArr = new View[5];
    private TextView TV_Text;
    private EditText ET_text;
    private TextView btn;

    private Random mRandom = new Random();
    private ArrayList<View> mViews = new ArrayList<>();

    private StickerImageView sticker;
    private ImageView edittxt;
    private TextView ed_done;
    private FrameLayout FLText;
    ArrayList<Integer> stickerviewId = new ArrayList<>();
    private static Bitmap rbtm2;
    private ImageView dailog_close;
    private int mWidth;
    private int mHeight;
    public static Bitmap finalEditedBitmapImage;
    public String etData ;
    public String str;
    private LinearLayout ll_Editlayer;
    public static String _url;
    public static Bitmap bitmap_save;
    private LinearLayout setdata;
    static SeekBar eraserSeek;
    private ImageView colorpic;
    private Spinner spinnerFont;
    private SeekBar size;
    public Bitmap finalBitmapText;
    private InterstitialAd mInterstitialAdMob;

    /**
     * The order of calls matters here. drawview is bound inside bindview, so bindview has to run
     * before drawview.setBitmap below. The image itself comes from CropActivity's static cropped
     * field, so that field has to be filled before this activity starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // The ad is created and its first load requested at once, so one may be ready by the time
        // the user saves.
        mInterstitialAdMob = createAdmobFullAd();

        loadAdmobAd();

        bindview();

        bitmap = CropActivity.cropped;


        mainImage = findViewById(R.id.main_image);
        mainImage.setImageBitmap(bitmap);
        mainFrame = findViewById(R.id.FLmain);
        mainFrame.setOnClickListener(this);
        // Gives bitmap, originalBitmap and adjustedBitmap the same image, which is the baseline
        // every cancel button returns to.
        setImageBitmap(bitmap);
        // Pattern a1 is preselected, the same image the img1 case loads.
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.a1));
        drawview.setBitmap(bitmapList);
        drawview.mode = DrawView.Mode.PAINT;
        penSizeSeek = findViewById(R.id.pen_seek);
        penSizeSeek.setOnSeekBarChangeListener(this);
        // With penMax 10, penMin 4 and penStep 1 the slider gets a maximum of 6.
        penSizeSeek.setMax((penMax-penMin)/penStep);
        penSeek = findViewById(R.id.seek_pen);
        penSeek.setOnSeekBarChangeListener(this);
        brightSeek = findViewById(R.id.seek_bright);
        brightSeek.setOnSeekBarChangeListener(this);
        contrastSeek = findViewById(R.id.seek_contrast);
        contrastSeek.setOnSeekBarChangeListener(this);
        saturationSeek = findViewById(R.id.seek_sat);
        saturationSeek.setOnSeekBarChangeListener(this);
        warmthSeek = findViewById(R.id.seek_warmth);
        warmthSeek.setOnSeekBarChangeListener(this);
        blurSeek = findViewById(R.id.seek_blur);
        blurSeek.setOnSeekBarChangeListener(this);
        // The eraser slider is given a range of 0 to 100 and starts at 25. onProgressChanged has
        // no case for its id, so its moves are not acted on in this class.
        eraserSeek = findViewById(R.id.eraser_seek);
        eraserSeek.setOnSeekBarChangeListener(this);
        eraserSeek.setMax(100);
        eraserSeek.setProgress(25);

    }
    /**
     * Looks up and wires the buttons, pattern frames, panels and drawview, and fills the sticker
     * grid from the assets folder. mainImage and the seek bars are looked up in onCreate after
     * this returns.
     */
    public void bindview()
    {
        undo = findViewById(R.id.undo);
        undo.setOnClickListener(this);
        blink = AnimationUtils.loadAnimation(this, R.anim.blink);
        undo.startAnimation(blink);

        FLmain = findViewById(R.id.FLmain);

        // Index i holds the frame for pattern i + 1. setSelectPattern compares frames by id, so
        // only the ids matter, not the position in this array.
        layArrPattern[0] = findViewById(R.id.imgLay1);
        layArrPattern[1] = findViewById(R.id.imgLay2);
        layArrPattern[2] = findViewById(R.id.imgLay3);
        layArrPattern[3] = findViewById(R.id.imgLay4);
        layArrPattern[4] = findViewById(R.id.imgLay5);
        layArrPattern[5] = findViewById(R.id.imgLay6);
        layArrPattern[6] = findViewById(R.id.imgLay7);
        layArrPattern[7] = findViewById(R.id.imgLay8);
        layArrPattern[8] = findViewById(R.id.imgLay9);

        layArrPattern[9] = findViewById(R.id.imgLay10);
        layArrPattern[10] = findViewById(R.id.imgLay11);
        layArrPattern[11] = findViewById(R.id.imgLay12);
        layArrPattern[12] = findViewById(R.id.imgLay13);
        layArrPattern[13] = findViewById(R.id.imgLay14);
        layArrPattern[14] = findViewById(R.id.imgLay15);
        layArrPattern[15] = findViewById(R.id.imgLay16);
        layArrPattern[16] = findViewById(R.id.imgLay17);
        layArrPattern[17] = findViewById(R.id.imgLay18);
        layArrPattern[18] = findViewById(R.id.imgLay19);
        layArrPattern[19] = findViewById(R.id.imgLay20);
        layArrPattern[20] = findViewById(R.id.imgLay21);
        layArrPattern[21] = findViewById(R.id.imgLay22);

        layBtnArr[0] = findViewById(R.id.layBright);
        layBtnArr[1] = findViewById(R.id.layCons);
        layBtnArr[2] = findViewById(R.id.laySatu);
        layBtnArr[3] = findViewById(R.id.layWarmth);
        layBtnArr[4] = findViewById(R.id.layBlur);

        laySeekBarArr[0] = findViewById(R.id.lay_brightness);
        laySeekBarArr[1] = findViewById(R.id.lay_contrast);
        laySeekBarArr[2] = findViewById(R.id.lay_sat);
        laySeekBarArr[3] = findViewById(R.id.lay_warmth);
        laySeekBarArr[4] = findViewById(R.id.lay_blur);

        penLayout = findViewById(R.id.pen_lin);
        eraserLayout = findViewById(R.id.eraser_lin);
        adjustLayout = findViewById(R.id.adjust_lin);
        drawview = findViewById(R.id.drawview);
        backButton = findViewById(R.id.Iv_back_creation);
        backButton.setOnClickListener(this);
        penButton = findViewById(R.id.pen_btn);
        penButton.setOnClickListener(this);
        eraserButton = findViewById(R.id.eraser_btn);
        eraserButton.setOnClickListener(this);
        adjustButton = findViewById(R.id.adjust_btn);
        adjustButton.setOnClickListener(this);
        stickerButton = findViewById(R.id.sticker_btn);
        stickerButton.setOnClickListener(this);
        textButton = findViewById(R.id.text_btn);
        textButton.setOnClickListener(this);
        saveButton = findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);

        cancelButton1 = findViewById(R.id.btn_cancel1);
        cancelButton1.setOnClickListener(this);
        cancelButton2 = findViewById(R.id.btn_cancel2);
        cancelButton2.setOnClickListener(this);
        cancelButton3 = findViewById(R.id.btn_cancel3);
        cancelButton3.setOnClickListener(this);
        cancelButton4 = findViewById(R.id.btn_cancel4);
        cancelButton4.setOnClickListener(this);
        cancelButton5 = findViewById(R.id.btn_cancel5);
        cancelButton5.setOnClickListener(this);
        brightnessButton = findViewById(R.id.brightness);
        brightnessButton.setOnClickListener(this);
        contrastButton = findViewById(R.id.contrast);
        contrastButton.setOnClickListener(this);
        saturationButton = findViewById(R.id.satu);
        saturationButton.setOnClickListener(this);
        warmthButton = findViewById(R.id.warmth);
        warmthButton.setOnClickListener(this);
        blurButton = findViewById(R.id.blur);
        blurButton.setOnClickListener(this);
        hlsticker = findViewById(R.id.hlsticker);
        aniup = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        hlsticker.startAnimation(aniup);
        // stickerList has to be filled before the adapter is built, because the adapter and the
        // item click handler both read it by position.
        liststicker("stickers");
        stickeradapter = new Stickerbgadapter(stickerList, EditActivity.this);
        hlsticker.setAdapter(stickeradapter);
        hlsticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Each entry is an asset path built by liststicker, such as stickers/ followed
                    // by the file name, so the grid position maps straight to the file to decode.
                    InputStream stickerStream = getAssets().open(stickerList.get(position));
                    Bitmap stickerBitmap = BitmapFactory.decodeStream(stickerStream);
                    stickerStream.close();
                    sticker = new StickerImageView(EditActivity.this,onTouchSticker);
                    sticker.setImageBitmap(stickerBitmap);
                    // A random int is made non-negative by subtracting twice its value, so -7
                    // becomes -7 - (-14) = 7. The id is set on the view so it can be looked up
                    // again later.
                    Random r = new Random();
                    view_id = r.nextInt();
                    if (view_id <0) {
                        view_id  = view_id -(view_id*2);
                    }
                    sticker.setId(view_id);
                    // Ids are recorded so removeAllBorders can find every placed sticker and text
                    // view again through FLmain.findViewById.
                    stickerviewId.add(view_id);
                    // Tapping a placed sticker makes it the current view and calls
                    // setControlItemsHidden(false), reversing the true that removeAllBorders sets
                    // before a save.
                    sticker.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCurrentView = (StickerView) view;
                            mCurrentView.setControlItemsHidden(false);

                        }
                    });


                    FLmain.addView(sticker);
                    mCurrentView = sticker;
                    // The grid closes after one pick, so each further sticker needs another tap on
                    // the sticker button.
                    hlsticker.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Every tool, filter, cancel and pattern button lands here. An id with no case falls to
     * default and does nothing.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.text_btn:
                startActivityForResult(new Intent(this, TextActivity.class), REQ_TEXT);

                break;



            // Goes back to cropping by starting a new CropActivity and finishing this one, so
            // every edit made here is dropped.
            case R.id.Iv_back_creation:
                startActivity(new Intent(this, CropActivity.class));
                finish();
                break;

            // Pen, eraser and adjust each toggle their own panel. Opening one sets DrawView's mode
            // and closes the other two; closing it leaves the mode as it was, so opening the
            // eraser and then closing it keeps ERASE active.
            case R.id.pen_btn:
                hlsticker.setVisibility(View.GONE);
                if (penLayout.getVisibility() == View.GONE) {
                    drawview.mode = DrawView.Mode.PAINT;
                    penLayout.setVisibility(View.VISIBLE);
                    eraserLayout.setVisibility(View.GONE);
                    adjustLayout.setVisibility(View.GONE);
                } else {
                    penLayout.setVisibility(View.GONE);
                }
                removeBorder();
                break;

            case R.id.eraser_btn:
                if (eraserLayout.getVisibility() == View.GONE) {
                    drawview.mode = DrawView.Mode.ERASE;
                    eraserLayout.setVisibility(View.VISIBLE);
                    penLayout.setVisibility(View.GONE);
                    adjustLayout.setVisibility(View.GONE);
                } else {
                    eraserLayout.setVisibility(View.GONE);
                }
                removeBorder();
                break;
            case R.id.adjust_btn:

                if (adjustLayout.getVisibility() == View.GONE) {
                    drawview.mode = DrawView.Mode.FALSE;
                    adjustLayout.setVisibility(View.VISIBLE);
                    penLayout.setVisibility(View.GONE);
                    eraserLayout.setVisibility(View.GONE);
                } else {
                    adjustLayout.setVisibility(View.GONE);
                }
                removeBorder();
                break;
            // The sticker grid opens without changing DrawView's mode.
            case R.id.sticker_btn:
                removeBorder();
                hlsticker.setVisibility(View.VISIBLE);
                penLayout.setVisibility(View.GONE);
                eraserLayout.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                break;
            case R.id.FLmain:
                removeBorder();
                break;
            // Controls are hidden before FLmain is captured, so the capture is drawn with them
            // hidden. When the write fails the user stays here with a toast, and neither
            // ShareActivity nor the ad is started.
            case R.id.save_btn:
               removeAllBorders();
                hlsticker.setVisibility(View.GONE);
                bmpFinalSave = getbitmap(FLmain);
                if (!saveImage(bmpFinalSave)) {
                    Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
                startActivity(new Intent(this,ShareActivity.class));
                // The ad is requested after ShareActivity has been started.
                showAdmobInterstitial();
                break;
            // Each cancel resets its slider to the rest value and rebuilds from originalBitmap
            // with the other flagged filters. setProgress calls onProgressChanged when the value
            // actually changes, which previews that single filter on originalBitmap for a moment
            // before applyFlaggedFilters replaces the result.
            case R.id.btn_cancel1:
                bitmap = originalBitmap;
                adjustedBitmap = originalBitmap;
                brightSeek.setProgress(25);
                // The flag must be cleared before applyFlaggedFilters runs, or the cancelled
                // filter would be applied again.
                brightFlag = "";
                applyFlaggedFilters(bitmap);
                break;case R.id.btn_cancel2:
                hlsticker.setVisibility(View.GONE);

                bitmap = originalBitmap;
                adjustedBitmap = originalBitmap;
                contrastSeek.setProgress(25);
                contrastFlag = "";
                applyFlaggedFilters(bitmap);
                break;case R.id.btn_cancel3:
                hlsticker.setVisibility(View.GONE);

                bitmap = originalBitmap;
                adjustedBitmap = originalBitmap;
                saturationSeek.setProgress(25);
                saturationFlag = "";
                applyFlaggedFilters(bitmap);
                break;case R.id.btn_cancel4:
                hlsticker.setVisibility(View.GONE);

                bitmap = originalBitmap;
                adjustedBitmap = originalBitmap;
                warmthSeek.setProgress(25);
                warmthFlag = "";
                applyFlaggedFilters(bitmap);
                break;case R.id.btn_cancel5:
                hlsticker.setVisibility(View.GONE);

                bitmap = originalBitmap;
                adjustedBitmap = originalBitmap;
                // Blur rests at 0 rather than 25, matching the test in checkSeekBarChange.
                blurSeek.setProgress(0);
                blurFlag = "";
                applyFlaggedFilters(bitmap);
                break;


            // Tapping a filter tab makes the last preview the base: bitmap takes adjustedBitmap,
            // so the next slider works on top of every earlier filter. checkSeekBarChange then
            // records which sliders have left their rest value.
            case R.id.brightness:
                hlsticker.setVisibility(View.GONE);
                bitmap = adjustedBitmap;
                setLaySelected(R.id.lay_brightness);
                setBtnLay(R.id.layBright);
                checkSeekBarChange();
                break;

            case R.id.contrast:
                hlsticker.setVisibility(View.GONE);

                bitmap = adjustedBitmap;
                checkSeekBarChange();
                setLaySelected(R.id.lay_contrast);
                setBtnLay(R.id.layCons);
                break;

            case R.id.satu:
                hlsticker.setVisibility(View.GONE);

                bitmap = adjustedBitmap;
                checkSeekBarChange();
                setLaySelected(R.id.lay_sat);
                setBtnLay(R.id.laySatu);
                break;
            case R.id.warmth:
                hlsticker.setVisibility(View.GONE);

                bitmap = adjustedBitmap;
                checkSeekBarChange();
                setLaySelected(R.id.lay_warmth);
                setBtnLay(R.id.layWarmth);
                break;
            case R.id.blur:
                hlsticker.setVisibility(View.GONE);

                bitmap = adjustedBitmap;
                checkSeekBarChange();
                setLaySelected(R.id.lay_blur);
                setBtnLay(R.id.layBlur);
                break;

            // Undo is handled entirely by DrawView.
            case R.id.undo:
                drawview.onClickUndo();
                break;

            // Each pattern case replaces the single bitmap in bitmapList, highlights its frame and
            // passes the list to DrawView. Only the frame id and the drawable differ from case to
            // case.
            case R.id.img1:
                bitmapList.clear();
                setSelectPattern(R.id.imgLay1);
                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.a1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img2:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay2);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.b1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img3:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay3);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.c1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img4:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay4);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.d1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img5:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay5);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.e1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img6:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay6);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.f1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img7:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay7);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.g1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img8:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay8);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.h1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img9:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay9);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.i1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img10:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay10);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.j1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img11:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay11);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.k1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img12:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay12);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.l1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img13:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay13);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.m1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img14:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay14);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.n1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img15:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay15);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.o1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img16:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay16);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.p1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img17:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay17);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.q1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img18:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay18);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.r1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img19:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay19);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.t1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img20:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay20);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.u1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img21:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay21);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.v1));
                drawview.setBitmap(bitmapList);
                break;
            case R.id.img22:
                bitmapList.clear();

                setSelectPattern(R.id.imgLay22);

                bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.w1));
                drawview.setBitmap(bitmapList);
                break;
            default:
                break;
        }
    }

    /**
     * Builds stickerList from the names listed under path, prefixing each with path and a slash,
     * so stickers plus a.png gives stickers/a.png. After an IOException or a null listing the list
     * stays empty, and the grid then shows nothing.
     */
    private void liststicker(String path) {
        stickerList = new ArrayList<>();
        stickerList.clear();
        AssetManager assetManager = getResources().getAssets();
        String[] files = null;
        try {
            files = assetManager.list(path);
            if (files != null) {
                for (int i = 0; i < files.length; ++i) {
                    stickerList.add(path + "/" + files[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Touching a sticker calls removeBorder. That clears the edit state of whichever view
     * mCurrentView refers to at that moment.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }

    };
    /**
     * Acts on one view only. Before any sticker or text is placed mCurrentView is null, and the
     * call does nothing.
     */
    public void removeBorder() {
        if(mCurrentView != null){
            mCurrentView.setInEdit(false);
        }
    }
    /**
     * Walks every recorded id. When an id's view is no longer under FLmain, findViewById returns
     * null, the instanceof test fails and the id is skipped.
     */
    private void removeAllBorders() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            View viewWithTag = FLmain.findViewById(stickerviewId.get(i));
            if (viewWithTag instanceof StickerImageView) {
                ((StickerImageView) viewWithTag).setControlItemsHidden(true);
            }
        }
    }
    /**
     * Gives the frame whose id matches a border drawable and every other frame a transparent
     * colour, so at most one frame is highlighted. An id that matches no frame clears all 22.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setSelectPattern(int id) {
        for (int i = 0; i < layArrPattern.length; i++) {
            if (layArrPattern[i].getId() == id) {
                layArrPattern[i].setBackground(getResources().getDrawable(R.drawable.image_border));
            } else {
                layArrPattern[i].setBackgroundColor(getResources().getColor(R.color.trans));
            }
        }
    }

    /**
     * Uses the same single-selection scheme for the five filter tabs, with colorPrimaryDark
     * marking the chosen one.
     */
    public void setBtnLay(int id) {
        for (int i = 0; i < layBtnArr.length; i++) {
            if (layBtnArr[i].getId() == id) {
                layBtnArr[i].setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {
                layBtnArr[i].setBackgroundColor(getResources().getColor(R.color.trans));
            }
        }
    }

    /**
     * Shows only the slider panel whose id matches and hides the other four, so one filter slider
     * is visible at a time.
     */
    @SuppressLint("WrongConstant")
    public void setLaySelected(int id) {
        for (int i = 0; i < laySeekBarArr.length; i++) {
            if (laySeekBarArr[i].getId() == id) {
                laySeekBarArr[i].setVisibility(View.VISIBLE);
            } else {
                laySeekBarArr[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flags are only ever set here and never cleared. A slider dragged back to 25 by hand
     * therefore stays flagged until its cancel button runs. For example, brightness at 40 with
     * contrast at 25 flags brightness alone.
     */
    private void checkSeekBarChange() {
        if (brightSeek.getProgress() != 25)
        {
            brightFlag = "ok";
        }
        if (contrastSeek.getProgress() != 25)
        {
            contrastFlag = "ok";
        }
        if (saturationSeek.getProgress() != 25)
        {
            saturationFlag = "ok";
        }
        if (warmthSeek.getProgress() != 25)
        {
            warmthFlag = "ok";
        }
        if (blurSeek.getProgress() != 0)
        {
            blurFlag = "ok";
        }
    }

    /**
     * Rebuilds the image from the given base by chaining every flagged filter at its slider's
     * current progress. The order is fixed: brightness, contrast, saturation, warmth, blur. Each
     * step takes the previous step's output. The result replaces bitmap and adjustedBitmap, so the
     * next tab commits it.
     */
    private void applyFlaggedFilters(Bitmap filteredImage)
    {
        // One GPUImage instance is reused for every stage. Each stage swaps in its filter and
        // renders the previous output, so with brightness and blur flagged the result is blur
        // applied to brightness applied to the base.
        GPUImage mGPUImage = new GPUImage(this);
        if (brightFlag.equals("ok"))
        {
            GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
            mGPUImage.setFilter(brightnessFilter);
            // The slider's current progress goes to the adjuster unchanged, so the rebuilt stage
            // matches what its slider shows.
            new GPUImageFilterTools.FilterAdjuster(brightnessFilter).adjust(brightSeek.getProgress());
            mGPUImage.requestRender();
            filteredImage = mGPUImage.getBitmapWithFilterApplied(filteredImage);
        }
        if (contrastFlag.equals("ok"))
        {
            GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
            mGPUImage.setFilter(contrastFilter);
            new GPUImageFilterTools.FilterAdjuster(contrastFilter).adjust(contrastSeek.getProgress());
            mGPUImage.requestRender();
            filteredImage = mGPUImage.getBitmapWithFilterApplied(filteredImage);
        }
        if (saturationFlag.equals("ok"))
        {
            GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
            mGPUImage.setFilter(saturationFilter);
            new GPUImageFilterTools.FilterAdjuster(saturationFilter).adjust(saturationSeek.getProgress());
            mGPUImage.requestRender();
            filteredImage = mGPUImage.getBitmapWithFilterApplied(filteredImage);
        }
        if (warmthFlag.equals("ok"))
        {
            GPUImageSepiaFilter warmthFilter = new GPUImageSepiaFilter();
            mGPUImage.setFilter(warmthFilter);
            new GPUImageFilterTools.FilterAdjuster(warmthFilter).adjust(warmthSeek.getProgress());
            mGPUImage.requestRender();
            filteredImage = mGPUImage.getBitmapWithFilterApplied(filteredImage);
        }
        if (blurFlag.equals("ok"))
        {
            GPUImageGaussianBlurFilter blurFilter = new GPUImageGaussianBlurFilter();
            mGPUImage.setFilter(blurFilter);
            new GPUImageFilterTools.FilterAdjuster(blurFilter).adjust(blurSeek.getProgress());
            mGPUImage.requestRender();
            filteredImage = mGPUImage.getBitmapWithFilterApplied(filteredImage);
        }
        // With no flag set the base passes through untouched, so a cancel with nothing else
        // flagged shows originalBitmap as it is.
        bitmap = filteredImage;
        adjustedBitmap = filteredImage;
        mainImage.setImageBitmap(bitmap);
    }

    /**
     * Resets all three filter bitmaps and the main image to the given image. It is called from
     * onCreate, which makes it the state the cancel buttons return to.
     */
    private void setImageBitmap(Bitmap bitmap) {
        mainImage.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        originalBitmap = bitmap;
        adjustedBitmap = bitmap;
    }
    /**
     * Every filter slider renders from bitmap, not from adjustedBitmap, so dragging back and forth
     * re-renders one filter over the same base instead of piling effects up. The result goes to
     * adjustedBitmap and the screen, and only a later tab tap makes it the base. The two pen
     * sliders change DrawView directly.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A new GPUImage is built on each callback, including the ones that setProgress from the
        // cancel buttons triggers.
        GPUImage mGPUImage = new GPUImage(this);
        Bitmap filteredImage = CropActivity.cropped;
        switch (seekBar.getId()) {
            case R.id.seek_blur:
                GPUImageGaussianBlurFilter blurFilter = new GPUImageGaussianBlurFilter();
                mGPUImage.setFilter(blurFilter);
                new GPUImageFilterTools.FilterAdjuster(blurFilter).adjust(progress);
                mGPUImage.requestRender();

                filteredImage = mGPUImage.getBitmapWithFilterApplied(bitmap);
                adjustedBitmap = filteredImage;
                mainImage.setImageBitmap(filteredImage);
                break;
            case R.id.seek_sat:
                GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
                mGPUImage.setFilter(saturationFilter);
                new GPUImageFilterTools.FilterAdjuster(saturationFilter).adjust(progress);
                mGPUImage.requestRender();
                filteredImage = mGPUImage.getBitmapWithFilterApplied(bitmap);
                adjustedBitmap = filteredImage;
                mainImage.setImageBitmap(filteredImage);
                break;
            case R.id.seek_bright:
                GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
                mGPUImage.setFilter(brightnessFilter);
                new GPUImageFilterTools.FilterAdjuster(brightnessFilter).adjust(progress);
                mGPUImage.requestRender();

                filteredImage = mGPUImage.getBitmapWithFilterApplied(bitmap);
                adjustedBitmap = filteredImage;
                mainImage.setImageBitmap(filteredImage);
                break;
            case R.id.seek_contrast:
                GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
                mGPUImage.setFilter(contrastFilter);
                new GPUImageFilterTools.FilterAdjuster(contrastFilter).adjust(progress);
                mGPUImage.requestRender();

                filteredImage = mGPUImage.getBitmapWithFilterApplied(bitmap);
                adjustedBitmap = filteredImage;
                mainImage.setImageBitmap(filteredImage);
                break;
            case R.id.seek_warmth:
                GPUImageSepiaFilter warmthFilter = new GPUImageSepiaFilter();
                mGPUImage.setFilter(warmthFilter);
                new GPUImageFilterTools.FilterAdjuster(warmthFilter).adjust(progress);
                mGPUImage.requestRender();

                filteredImage = mGPUImage.getBitmapWithFilterApplied(bitmap);
                adjustedBitmap = filteredImage;
                mainImage.setImageBitmap(filteredImage);
                break;
            // The size is penMin + penMax - penStep * progress. With the maximum of 6, progress 0
            // gives 14 and progress 6 gives 8, so moving the slider right makes the brush thinner.
            case R.id.pen_seek:
                if (progress != penMax) {
                    drawview.setPenBrushSize(penMin + penMax - penStep * progress);
                }
                break;
            case R.id.seek_pen:
                // Progress is divided by 255 to give the alpha of the whole DrawView, so 51 gives
                // 0.2 and 255 gives fully opaque.
                drawview.setAlpha(progress / 255.0F);
                break;

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }



    /**
     * Finds the smallest rectangle holding every pixel whose alpha is above zero and crops to it.
     * With opaque pixels only at (2,3) and (5,7) the bounds are x 2 to 5 and y 3 to 7, giving a 4
     * by 5 bitmap. A fully transparent input leaves endX at -1 and returns null. Every pixel is
     * read with getPixel, so the cost grows with width times height.
     */
    Bitmap trimTransparentBorders(Bitmap srcBmp) {
        int srcBmpWidth = srcBmp.getWidth();
        int srcBmpHeight = srcBmp.getHeight();

        int startX = srcBmpWidth;
        int startY = srcBmpHeight;
        int endX = -1;
        int endY = -1;

        for (int y = 0; y < srcBmp.getHeight(); y++) {
            for (int x = 0; x < srcBmp.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int; shifting right by 24 and masking with 255
                // isolates it.
                int alpha = (srcBmp.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) // pixel is not 100% transparent
                {
                    if (x < startX)
                        startX = x;
                    if (x > endX)
                        endX = x;
                    if (y < startY)
                        startY = y;
                    if (y > endY)
                        endY = y;
                }
            }
        }
        if (endX < startX || endY < startY)
            return null;

        return Bitmap.createBitmap(srcBmp, startX, startY, endX - startX + 1, endY - startY + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // addtext runs only when TextActivity rendered a text; a cancelled one places nothing.
        if (requestCode == REQ_TEXT && resultCode == RESULT_OK) {
           addtext();
        }
    }
    /**
     * Places the bitmap that TextActivity left in its static finalBitmapText as a new sticker view
     * and makes it the current view. It uses the same random positive id and click handling as the
     * sticker grid, but leaves hlsticker's visibility alone.
     */
    private void addtext()
    {

        sticker = new StickerImageView(EditActivity.this,onTouchSticker);
        sticker.setImageBitmap(TextActivity.finalBitmapText);
        Random r = new Random();
        view_id = r.nextInt();
        if (view_id <0) {
            view_id  = view_id -(view_id*2);
        }
        sticker.setId(view_id);
        stickerviewId.add(view_id);
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentView = (StickerView) view;
                mCurrentView.setControlItemsHidden(false);

            }
        });


        FLmain.addView(sticker);
        mCurrentView = sticker;
    }

    /**
     * Draws the view and all its children into a new ARGB_8888 bitmap of the view's size. The view
     * needs a non-zero width and height, since createBitmap rejects zero.
     */
    private Bitmap getbitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),Bitmap.Config.ARGB_8888);
      /*Bind a canvas to it*/
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }
    public static Bitmap bmpFinalSave;
    /**
     * Writes the bitmap into the app's folder on external storage, named by the current time, and
     * asks the media scanner to index it. Returns false when the file could not be written.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");

        // The folder sits under the external storage root. mkdirs' result is not checked; a folder
        // that cannot be made shows up as an exception from FileOutputStream and a false return.
        File sdCard = Environment.getExternalStorageDirectory();
        File myDir = new File(sdCard.getAbsolutePath()  + "/" +Glob.Edit_Folder_name);

        myDir.mkdirs();
        Date date = new Date();
        // The name has one-second resolution, so two saves in the same second target the same
        // file, and FileOutputStream replaces the earlier one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDate = sdf.format(date);
        String fname = currentDate + ".jpeg";
        File file = new File(myDir, fname);
        file.renameTo(file);
        final String uri = "file://" + sdCard.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        // Glob._url holds the plain absolute path from here on, and that path is the one handed to
        // the scanner below.
        Glob._url = sdCard.getAbsolutePath()  + "/" +  Glob.Edit_Folder_name + "/" +fname;
        Log.d("cache uri=", uri);
        try {
            OutputStream out = new FileOutputStream(file);
            // The method's return value comes from compress, so a failed encode reports false even
            // though the file now exists.
            boolean written = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            // The scan runs asynchronously. Glob._url and Glob.scannedUri are replaced by the
            // scanner's path and content URI only when onScanCompleted fires, which may be after
            // ShareActivity has already started.
            MediaScannerConnection.scanFile(this, new String[]{Glob._url}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {

                }

                @Override
                public void onScanCompleted(String s, Uri uri) {
                    Glob._url = s;
                    Glob.scannedUri = uri;

                }
            });


            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return written;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }






    //....................Ad Mob.................///

    private InterstitialAd createAdmobFullAd() {
        // The ad unit id comes from a string resource. Closing an ad requests the next one, so a
        // later save can show it.
        InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return mInterstitialAd;
    }

    /**
     * Must run after createAdmobFullAd has assigned mInterstitialAdMob, as onCreate does.
     */
    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows nothing when no ad has finished loading; the save flow has already moved on to
     * ShareActivity either way.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
