/*
 * Builds the detail screen in one pass of onCreate. It applies the document background, then fills
 * the title, subtitle, author line and body, then passes the four note sections to showNote. The
 * body uses the document text size and the sections use the note text size, both read from
 * ConfigManager when the screen is created.
 */
package com.example.zou.testshi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.zou.testshi.obj.DocItem;

/**
 * Shows one document, looked up by the "docID" passed in the launching intent; tapping the author
 * opens AuthorActivity.
 */
public class DocDetailActivity extends BaseActivity {

    private DocItem m_docItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_detail);

        // A missing extra yields 0, which goes to the lookup like any other ID.
        int docID = getIntent().getIntExtra("docID", 0);
        m_docItem = DocItemManager.getInstance().getDocItemByID(docID);

        ConfigManager config = ConfigManager.getInstance();
        // The background is set before the null check, so even an unknown ID shows it.
        config.updateBackground(findViewById(R.id.scroll_view_doc), config.getDocBackground());

        // getDocItemByID returns null when no row has this ID, so nothing is shown.
        if (m_docItem == null) return;

        ((TextView) findViewById(R.id.text_title)).setText(m_docItem.getTitle());
        ((TextView) findViewById(R.id.text_subtitle)).setText(m_docItem.getSubTitle());

        TextView textAuthor = findViewById(R.id.text_author);
        // The dynasty and author are joined by " · ", unlike the plain space used in the list
        // rows.
        textAuthor.setText(m_docItem.getDynasty() + " · " + m_docItem.getAuthor());
        textAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DocDetailActivity.this, AuthorActivity.class);
                // m_docItem is read at tap time. It cannot be null here, because the listener is
                // attached only after the null return.
                intent.putExtra(AuthorActivity.PARAM_AUTHORID, m_docItem.getAuthorID());
                startActivity(intent);
            }
        });

        TextView textDoc = findViewById(R.id.text_doc);
        textDoc.setTextSize(config.getDocTextSize());
        textDoc.setText(m_docItem.getDocText());

        // The sections are set in this fixed order, and each hides itself when empty.
        showNote(R.id.text_note, "注释", m_docItem.getDocNote(), config);
        showNote(R.id.text_trans, "译文", m_docItem.getTransText(), config);
        showNote(R.id.text_ground, "创作背景", m_docItem.getDocGround(), config);
        showNote(R.id.text_assess, "赏析", m_docItem.getDocAssess(), config);
    }

    /**
     * A part with no text is hidden; the others get a heading and an indented body.
     */
    private void showNote(int viewID, String heading, String text, ConfigManager config) {
        TextView view = findViewById(viewID);
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        // Only shown sections get the size, so a hidden one keeps the layout's size.
        view.setTextSize(config.getNoteTextSize());
        // The heading sits on its own line above the body, e.g. "译文" then a newline then the
        // indented translation.
        view.setText(heading + "\n" + DocItem.getIndentationString(text));
    }
}
