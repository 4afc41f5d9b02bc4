/*
 * Shows a dialog with a text field, a confirm image and a close image, sized to a fraction of the
 * screen width. onCreate builds the views with initViews and then sizes the window with
 * setWidthRatio. Clicks on either image go to onClick, which passes non-empty text to the Message2
 * listener given to setListener or dismisses the dialog on close.
 */
package ads.splash;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import ads.util.text.decode.strings.StringDecoder3;
import ads.util.text.decode.strings.TextDecoder;
import com.jh.gzdssjh.vivo.R;

public class EditDialog extends Dialog implements View.OnClickListener {
    public ImageView confirmButton;
    public ImageView closeButton;
    public EditText inputField;
    public Message2 listener;
    public LayoutInflater inflater;

    public EditDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View view) {
        // Every click fades the clicked view from transparent to opaque over 300 ms, before its id
        // is checked.
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300).start();
        if (view.getId()==R.id.gyl) {
            String content=inputField.getText().toString();
            // Empty text shows a short toast and notifies no one; confirming never dismisses the
            // dialog, so closing after input is left to the listener or the close image.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getContext(), StringDecoder3.decodeText(new byte[]{}, 249), Toast.LENGTH_SHORT).show();
            } else if (listener!=null) {
                listener.host(content);
            }
            return;
        } else if (view.getId()==R.id.lxh) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Set width ratio
        setWidthRatio(0.9F);
        // Dismiss when touched outside
        setCanceledOnTouchOutside(true);
    }

    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        // The service name comes from a decoded string and the result is cast to LayoutInflater,
        // so any other service type fails here with a ClassCastException.
        inflater = (LayoutInflater) context.getSystemService(TextDecoder.decodeText(new byte[]{}, 124));
        // Inflating with a null parent drops the root's layout parameters, and the window width is
        // set later by setWidthRatio instead.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.d8j, null);
        closeButton = rootView.findViewById(R.id.lxh);
        inputField = rootView.findViewById(R.id.t9d);
        confirmButton = rootView.findViewById(R.id.gyl);
        // Button click listeners
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(rootView);
        // Transparent window background
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * A screen 1080 px wide with ratio 0.9 gives 972 px; the int cast truncates any fraction.
     */
    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        double screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Set height to wrap_content
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Set width based on screen width ratio
        params.width = (int) (screenWidth * ratio);
        window.setAttributes(params);
    }

    /**
     * onClick reads this field at click time, so setting it before or after show both work, and a
     * new call replaces the old listener.
     */
    public void setListener(Message2 listener) {
        this.listener = listener;
    }

    public interface Message2 {
        void host(String gzhId);
    }
}
