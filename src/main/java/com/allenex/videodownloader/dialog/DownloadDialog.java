/*
 * Bottom-anchored dialog that shows a video's name, source site and the current network type, plus
 * a native ad and a download button. While onCreate builds the view, it starts a ConnectThread on
 * a new thread with this dialog as its listener. onConnected posts the content length to the
 * handler, which writes it into the size label. Download taps and cancellation are forwarded to
 * the OnclickListner, so it must be set before the user can tap or cancel.
 */
package com.allenex.videodownloader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.allenex.videodownloader.AppConstant;
import com.allenex.videodownloader.MyApplication;
import com.allenex.videodownloader.R;
import com.allenex.videodownloader.utils.FileUtils;
import com.allenex.videodownloader.utils.LogUtils;
import com.allenex.videodownloader.utils.NetworkUtil;
import com.stay4it.downloader.core.ConnectThread;

public class DownloadDialog extends Dialog implements ConnectThread.ConnectListener{
    private String video_website,video_name,video_url;
    private Context context;
    private ImageView img_cover;
    private View view;
    private OnclickListner onclickListner;
    private LinearLayout root;

    /**
     * Caller hooks: Download fires from the download button, and cancel fires on back press or an
     * outside touch.
     */
    public interface OnclickListner{
        void Download(Dialog dialog);
        void cancel(Dialog dialog);
    }

    /**
     * Bound to the looper of the thread that constructs the dialog, so construct it on the main
     * thread. SUCCESS carries the content length and GETCOVER the cover bitmap.
     */
    Handler handler =new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // msg.obj holds the int boxed in onConnected; it is converted to a string and
                // parsed as a long before Formatter turns it into a short size text. The view was
                // assigned in onCreate, which is also where the connection is started.
                case AppConstant.WHAT.SUCCESS:
                    TextView size = (TextView) view.findViewById(R.id.text_size);
                    size.setText("Size: "+Formatter.formatShortFileSize(context, Long.parseLong(String.valueOf(msg.obj))));
                    break;
                case AppConstant.WHAT.GETCOVER:
                    LogUtils.i("bitmap==="+msg.obj.toString());
                    img_cover.setImageBitmap((Bitmap) msg.obj);
                    break;
            }

        }
    };

    @Override
    public void onConnected(boolean isSupportRange, int totalLength) {
        LogUtils.i("totalLength==="+totalLength);
        Message message = new Message();
        message.obj = totalLength;
        message.what =AppConstant.WHAT.SUCCESS;
        handler.sendMessage(message);

    }

    @Override
    public void onConnectError(String message) {
        LogUtils.i("message==="+message);

    }

    public void setOnclickListner(OnclickListner onclickListner) {
        this.onclickListner = onclickListner;
    }

    /**
     * Only stores the values. Nothing is inflated until onCreate, which Dialog runs the first time
     * the dialog is shown.
     */
    public DownloadDialog(Context context,
                          String video_website, String video_name, String video_url) {
        super(context,R.style.BottomDialogStyle);
        this.video_website = video_website;
        this.video_name = video_name;
        this.video_url = video_url;
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM|Gravity.LEFT); //此处可以设置dialog显示的位置

        view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        // Using the screen width as the minimum width makes the bottom dialog span the whole
        // screen.
        view.setMinimumWidth(MyApplication.getInstance().getScreenWidth());
        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText("Name: "+video_name);
        TextView where = (TextView) view.findViewById(R.id.text_website);
        where.setText(video_website);
        TextView network = (TextView) view.findViewById(R.id.text_network);
        network.setText("Network: "+NetworkUtil.getNetType(context));

        root = (LinearLayout)view.findViewById(R.id.root) ;
        NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // FULL_WIDTH makes the ad as wide as its container, with a height of 100dp.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
        root.addView(adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        view.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickListner.Download(DownloadDialog.this);
            }
        });
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onclickListner.cancel(DownloadDialog.this);
            }
        });
        // The length lookup starts before setContentView. Its result arrives later through the
        // handler, and by then view is already assigned.
        initContentLength();
        setContentView(view);
    }

    /**
     * Thumbnail extraction runs off the main thread. The 60x60 bitmap goes to handler as GETCOVER.
     */
    private void getCover() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = FileUtils.createVideoThumbnail(video_url, 60, 60);
                Message message = new Message();
                message.what = AppConstant.WHAT.GETCOVER;
                message.obj = bitmap;
                handler.sendMessage(message);

            }
        }).start();

    }

    private void initContentLength() {
        // The dialog passes itself as the ConnectListener, so the result comes back through
        // onConnected or onConnectError.
        new Thread(new ConnectThread(video_url,this)).start();
    }

    public void Myshow(){
        show();
    }

}
