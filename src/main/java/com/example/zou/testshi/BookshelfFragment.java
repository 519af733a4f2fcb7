/*
 * Shows three book entries; tapping one toggles whether that collection is selected in
 * ConfigManager, and a check mark shows the stored choice. onCreateView reads the current flags to
 * set the starting marks. Each click flips its flag, redraws the mark from the new value and
 * raises ConfigManager's book-selection-changed flag so other code can see that the selection
 * changed. All three handlers follow the same pattern.
 */
package com.example.zou.testshi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class BookshelfFragment extends Fragment {

    private LinearLayout m_bookTangShi;
    private LinearLayout m_bookSongCi;
    private LinearLayout m_bookShiJing;

    private CheckedTextView m_checkTangShi;
    private CheckedTextView m_checkSongCi;
    private CheckedTextView m_checkShiJing;

    public static BookshelfFragment newInstance() {
        BookshelfFragment fragment = new BookshelfFragment();
        // An empty arguments Bundle is attached; the fragment never reads any arguments.
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bookshelf, container, false);
        m_bookTangShi = v.findViewById(R.id.book_item_tangshi);
        m_bookSongCi = v.findViewById(R.id.book_item_songci);
        m_bookShiJing = v.findViewById(R.id.book_item_shijing);

        ConfigManager config = ConfigManager.getInstance();

        m_checkTangShi = v.findViewById(R.id.checkedText_tangshi);
        // A selected book keeps whatever check mark the layout gives it; only unselected ones have
        // it removed.
        if (!config.isSelectTangShi()) {
            m_checkTangShi.setCheckMarkDrawable(null);
        }

        m_checkSongCi = v.findViewById(R.id.checkedText_songci);
        if (!config.isSelectSongCi()) {
            m_checkSongCi.setCheckMarkDrawable(null);
        }

        m_checkShiJing = v.findViewById(R.id.checkedText_shijing);
        if (!config.isSelectShijing()) {
            m_checkShiJing.setCheckMarkDrawable(null);
        }

        m_bookTangShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfigManager config = ConfigManager.getInstance();
                // Re-reading the flag after the toggle keeps the mark in step with what
                // ConfigManager stores. For example, a flag of false is set to true, and the mark
                // is then drawn from R.drawable.current.
                boolean before = config.isSelectTangShi();
                config.setSelectTangShi(!before);

                if (config.isSelectTangShi()) {
                    m_checkTangShi.setCheckMarkDrawable(R.drawable.current);
                }
                else {
                    m_checkTangShi.setCheckMarkDrawable(null);
                }

                // notify change in select
                config.setBookSelectChanged(true);
            }
        });

        m_bookSongCi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfigManager config = ConfigManager.getInstance();
                // Same toggle, for the SongCi entry.
                boolean before = config.isSelectSongCi();
                config.setSelectSongCi(!before);

                if (config.isSelectSongCi()) {
                    m_checkSongCi.setCheckMarkDrawable(R.drawable.current);
                }
                else {
                    m_checkSongCi.setCheckMarkDrawable(null);
                }

                // notify change in select
                config.setBookSelectChanged(true);
            }
        });

        m_bookShiJing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfigManager config = ConfigManager.getInstance();
                // Same toggle, for the ShiJing entry.
                boolean before = config.isSelectShijing();
                config.setSelectShijing(!before);

                if (config.isSelectShijing()) {
                    m_checkShiJing.setCheckMarkDrawable(R.drawable.current);
                }
                else {
                    m_checkShiJing.setCheckMarkDrawable(null);
                }

                // notify change in select
                config.setBookSelectChanged(true);
            }
        });

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
