/*
 * Keeps no poem data of its own. Both the adapter's count and each bind read DocItemManager's live
 * list, so whatever searchData last put there is what shows. Each edit of the search field runs
 * searchData with the trimmed text and then redraws the whole list. If the bookshelf has flagged a
 * change, the view first reloads with an empty keyword. A row remembers the DocItem it last showed
 * and opens DocDetailActivity with that item's id under "docID".
 */
package com.example.zou.testshi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zou.testshi.obj.DocItem;

/**
 * Lists the documents of DocItemManager; the search field narrows them and a tapped row opens
 * DocDetailActivity.
 */
public class DocListFragment extends Fragment {

    private DocViewAdapter m_viewAdapter;

    public static DocListFragment newInstance() {
        DocListFragment fragment = new DocListFragment();
        // The bundle is empty, and nothing in the fragment reads arguments.
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_doc_list, container, false);

        // The bookshelf flags a changed selection; the list is loaded again for it.
        ConfigManager config = ConfigManager.getInstance();
        // Without the flag, the list keeps whatever the last searchData left, even a search made
        // before this view was created. Clearing the flag after reloading stops the next view
        // creation from reloading again.
        if (config.isBookSelectChanged()) {
            DocItemManager.getInstance().searchData("");
            config.setBookSelectChanged(false);
        }

        RecyclerView recyclerView = v.findViewById(R.id.doc_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter stores nothing, so there is nothing to refresh here.
        m_viewAdapter = new DocViewAdapter();
        recyclerView.setAdapter(m_viewAdapter);

        EditText editSearch = v.findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes "蒹葭 " search like "蒹葭". Text that is only spaces becomes "",
                // which lists every poem of the selected books.
                DocItemManager.getInstance().searchData(s.toString().trim());
                // searchData refills the list in place, with no record of which rows changed, so
                // the whole set is invalidated.
                m_viewAdapter.notifyDataSetChanged();
            }
        });

        return v;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    // ******************************************************************************

    private class DocViewAdapter extends RecyclerView.Adapter<DocViewHolder> {

        @Override
        public DocViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_doc, parent, false);
            return new DocViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DocViewHolder holder, int position) {
            // The position indexes the shared list directly. That list must not change without a
            // notify, or the position can point past its end.
            holder.bind(DocItemManager.getInstance().getDataList().get(position));
        }

        @Override
        public int getItemCount() {
            // The size is read live, so after a notify the count always matches the refilled list.
            return DocItemManager.getInstance().getDataList().size();
        }
    }

    // ******************************************************************************

    private class DocViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView m_textTitle;
        private TextView m_textAuthor;

        /**
         * Holders are rebound as they scroll, so the click uses the item of the latest bind, not
         * the first.
         */
        private DocItem m_item;

        public DocViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            m_textTitle = itemView.findViewById(R.id.text_title);
            m_textAuthor = itemView.findViewById(R.id.text_author);
        }

        public void bind(DocItem item) {
            m_item = item;
            m_textTitle.setText(item.getPureTitle());
            // The author line is the dynasty, a space and the author, e.g. "唐 李白".
            m_textAuthor.setText(item.getDynasty() + " " + item.getAuthor());
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), DocDetailActivity.class);
            // The key "docID" must match the one DocDetailActivity reads, or it opens with 0.
            intent.putExtra("docID", m_item.getId());
            startActivity(intent);
        }
    }
}
