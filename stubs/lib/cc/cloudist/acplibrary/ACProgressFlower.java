// Stand-in for the cc.cloudist.acplibrary library, written for this project:
// a busy dialog with a spinner and a text in the theme colour on the fade colour.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        LinearLayout box = new LinearLayout(b.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(40, 40, 40, 40);
        box.setBackgroundColor(b.fadeColor);
        ProgressBar bar = new ProgressBar(b.context);
        bar.getIndeterminateDrawable().setColorFilter(b.themeColor, PorterDuff.Mode.SRC_IN);
        box.addView(bar);
        TextView text = new TextView(b.context);
        text.setText(b.text);
        text.setTextColor(b.themeColor);
        box.addView(text);
        setContentView(box);
    }

    public static class Builder {
        private final Context context;
        private int themeColor, fadeColor;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        // The platform spinner only turns clockwise (ACProgressConstant.DIRECT_CLOCKWISE).
        public Builder direction(int direction) {
            // The argument is ignored here, whereas the library's flower spins the way the
            // argument names, anticlockwise included.
            return this;
        }

        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder fadeColor(int color) {
            fadeColor = color;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
