// Stand-in for the Alphabetik library (com.alphabetik, not served here): a column of letters;
// tapping one reports it with its position.
package com.alphabetik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Alphabetik extends LinearLayout {
    public interface SectionIndexClickListener {
        void onItemClick(View view, int position, String character);
    }

    private SectionIndexClickListener listener;

    public Alphabetik(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < 26; i++) {
            TextView letter = new TextView(context);
            letter.setText(String.valueOf((char) ('A' + i)));
            letter.setGravity(Gravity.CENTER);
            int position = i;
            letter.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, position, letter.getText().toString());
                }
            });
            addView(letter, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void onSectionIndexClickListener(SectionIndexClickListener listener) {
        this.listener = listener;
    }
}
