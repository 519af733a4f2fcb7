/*
 * Lets the user set the font sizes of a document's text and of its notes with two number pickers.
 * Each picker is bounded to 10–30 and starts at the current ConfigManager value. The back image
 * just finishes the activity.
 */
package com.example.zou.testshi;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

public class TextSizeActivity extends BaseActivity {

    private NumberPicker m_docTextPicker;
    private NumberPicker m_docNotePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_size);

        ConfigManager configManager = ConfigManager.getInstance();
        m_docTextPicker = findViewById(R.id.doctext_picker);
        // The bounds must be set before setValue, because the picker keeps its value within its
        // minimum and maximum.
        m_docTextPicker.setMinValue(10);
        m_docTextPicker.setMaxValue(30);
        m_docTextPicker.setValue(configManager.getDocTextSize());
        // Every change is pushed to ConfigManager immediately, so there is no save step on back.
        m_docTextPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                // newValue is always within 10–30 because of the bounds set above.
                ConfigManager.getInstance().setDocTextSize(newValue);
            }
        });

        m_docNotePicker = findViewById(R.id.docnote_picker);
        m_docNotePicker.setMinValue(10);
        m_docNotePicker.setMaxValue(30);
        // The note size is stored separately from the text size but follows the same bounds and
        // immediate-save pattern.
        m_docNotePicker.setValue(configManager.getNoteTextSize());
        m_docNotePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                ConfigManager.getInstance().setNoteTextSize(newValue);
            }
        });

        findViewById(R.id.image_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is left to save here, since each picker change has already been written
                // to ConfigManager.
                finish();
            }
        });
    }
}
