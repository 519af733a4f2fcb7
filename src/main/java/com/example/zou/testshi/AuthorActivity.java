/*
 * Shows one author's name and detail text on a screen whose background and detail font size come
 * from the shared ConfigManager. onCreate reads the author ID from the launching Intent and loads
 * the author through AuthorManager. It then applies the document background and fills the two text
 * views.
 */
package com.example.zou.testshi;

import android.os.Bundle;
import android.widget.TextView;

import com.example.zou.testshi.obj.Author;
import com.example.zou.testshi.obj.BackgroundObj;

public class AuthorActivity extends BaseActivity {

    public static final String PARAM_AUTHORID = "authorID";

    private Author m_author;

    private TextView m_textAuthor;
    private TextView m_textDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);

        m_textAuthor = findViewById(R.id.text_authorname);
        m_textDetail = findViewById(R.id.text_detail);

        // detail text
        ConfigManager config = ConfigManager.getInstance();
        m_textDetail.setTextSize(config.getNoteTextSize());

        // get the author
        int authorID = getIntent().getIntExtra(PARAM_AUTHORID, 0);
        m_author = AuthorManager.getInstance().getAuthorByID(authorID);

        // update background
        updateBackground();

        // display author
        displayAuthor();
    }

    private void displayAuthor() {
        if (m_author == null) return;

        m_textAuthor.setText(m_author.getName());
        m_textDetail.setText(m_author.getDetail());
    }

    private void updateBackground() {
        ConfigManager config = ConfigManager.getInstance();
        BackgroundObj bg = config.getDocBackground();
        // The document background, not the main one, is painted onto the scroll view that holds
        // this screen's content.
        config.updateBackground(findViewById(R.id.scroll_view_author), bg);
    }

}
