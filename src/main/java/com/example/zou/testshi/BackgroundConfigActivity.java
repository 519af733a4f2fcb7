/*
 * Lets the user pick a background from a three-column grid of images, for either the main page or
 * the document pages, chosen by a boolean Intent extra. The adapter takes its items from
 * ConfigManager's background list. Each cell shows a check mark when its position equals the
 * stored index for that page type. Tapping a cell writes the new index to ConfigManager and
 * refreshes only the new and previous cells, using partial-update payloads.
 */
package com.example.zou.testshi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zou.testshi.obj.BackgroundObj;

import java.util.List;

public class BackgroundConfigActivity extends BaseActivity {

    public static final String PARAM_BACKGROUND_TYPE = "Background_type";

    private RecyclerView m_recyclerView;
    private BackgroundViewAdapter m_viewAdapter;

    /**
     * Set once in onCreate from PARAM_BACKGROUND_TYPE. True edits the main background; false,
     * which is also the default when the extra is absent, edits the document one. The holders read
     * it directly.
     */
    private boolean m_isMainBg; // view type: main or doc

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_config);

        m_isMainBg = getIntent().getBooleanExtra(PARAM_BACKGROUND_TYPE, false);

        m_recyclerView = findViewById(R.id.background_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        m_recyclerView.setLayoutManager(gridLayoutManager);

        m_viewAdapter = new BackgroundViewAdapter();
        m_recyclerView.setAdapter(m_viewAdapter);

        findViewById(R.id.image_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back
                finish();
            }
        });

        TextView textTitle = findViewById(R.id.text_title);
        if (m_isMainBg) {
            textTitle.setText("首页背景");
        }
        else {
            textTitle.setText("诗词背景");
        }
    }

    // ******************************************************************************

    private class BackgroundViewAdapter extends RecyclerView.Adapter<BackgroundViewHolder> {

        private List<BackgroundObj> m_dataList;

        public BackgroundViewAdapter() {
            ConfigManager config = ConfigManager.getInstance();
            // Keeps the list reference taken from ConfigManager; its size is the item count, and
            // each position doubles as a background index.
            m_dataList = config.getBackgroundList();
        }

        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BackgroundConfigActivity.this).
                    inflate(R.layout.list_item_background, parent, false);
            return new BackgroundViewHolder(view);
        }

        /**
         * Left empty because RecyclerView calls the payload overload below, which is overridden
         * here; this two-argument form is kept only because it is abstract.
         */
        @Override
        public void onBindViewHolder(BackgroundViewHolder holder, int position) {

        }

        @Override
        public void onBindViewHolder(@NonNull BackgroundViewHolder holder, int position, @NonNull List<Object> payloads) {
            // An empty payload list means a full bind: it stores the item and index, loads the
            // image and sets the mark. A non-empty list comes from the notifyItemChanged calls in
            // onClick, so only the check mark is recomputed and the image is not reloaded.
            if (payloads.size() == 0)
                holder.bind(m_dataList.get(position), position);
            else {
                holder.updateCurrentPic(position);
            }
        }

        @Override
        public int getItemCount() {
            return m_dataList.size();
        }
    }

    // ******************************************************************************

    private class BackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView m_picCurrent;
        private ImageView m_picBackground;

        private BackgroundObj m_item;

        /**
         * Also the background index written to ConfigManager when this cell is tapped.
         */
        private int m_index; // position in the list

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            m_picBackground = itemView.findViewById(R.id.image_background);
            m_picCurrent = itemView.findViewById(R.id.image_current);
        }

        public void bind(BackgroundObj item, int index) {
            m_item = item;
            m_index = index;
            m_picBackground.setImageResource(m_item.getResourceID());

            updateCurrentPic(index);
        }

        /**
         * Shows the mark only when index equals the stored index for the current page type;
         * otherwise the mark is hidden with GONE.
         */
        public void updateCurrentPic(int index) {
            ConfigManager config = ConfigManager.getInstance();
            boolean bSelected = false;

            if (m_isMainBg) {
                if (index == config.getMainBgIndex()) {
                    bSelected = true;
                }
            }
            else {
                if (index == config.getDocBgIndex()) {
                    bSelected = true;
                }
            }

            if (bSelected) {
                m_picCurrent.setVisibility(View.VISIBLE);
            }
            else {
                m_picCurrent.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            ConfigManager config = ConfigManager.getInstance();

            if (m_isMainBg) {
                // Tapping the cell that is already selected does nothing.
                if (m_index != config.getMainBgIndex()) {
                    // The old index must be read before setMainBgIndex overwrites it, so that the
                    // previous cell can be cleared. For example, with stored index 0 and a tap on
                    // cell 4, index 4 is saved; cell 4 then rebinds with its mark shown and cell 0
                    // with its mark hidden. The payload values 1 and 2 are never read; only their
                    // presence selects the partial path.
                    int index = config.getMainBgIndex();
                    // change
                    config.setMainBgIndex(m_index);

                    // notify
                    m_viewAdapter.notifyItemChanged(m_index, 1);
                    m_viewAdapter.notifyItemChanged(index, 2);
                }
            }
            else {
                if (m_index != config.getDocBgIndex()) {
                    // Same flow, for the document background index.
                    int index = config.getDocBgIndex();
                    // change
                    config.setDocBgIndex(m_index);

                    // notify
                    m_viewAdapter.notifyItemChanged(m_index, 1);
                    m_viewAdapter.notifyItemChanged(index, 2);
                }
            }
        }
    }

}
