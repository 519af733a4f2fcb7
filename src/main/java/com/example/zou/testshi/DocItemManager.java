package com.example.zou.testshi;

import com.example.zou.testshi.obj.DocItem;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton holding the documents of the last search; getInstance has no locking,
 * so it is meant to be called from one thread.
 */
public class DocItemManager {

    private static DocItemManager s_docItemManager;
    private List<DocItem> m_dataList = new ArrayList<>();

    private DocItemManager() {
    }

    public static DocItemManager getInstance() {
        if (s_docItemManager == null) {
            s_docItemManager = new DocItemManager();
        }
        return s_docItemManager;
    }

    /**
     * Returns the live list, which every searchData refills in place.
     */
    public List<DocItem> getDataList() {
        return m_dataList;
    }

    /**
     * Keeps the documents of the books selected in ConfigManager whose title, author or text
     * contains the keyword; "" keeps them all.
     */
    public void searchData(String keyword) {
        ConfigManager config = ConfigManager.getInstance();
        // Slot 0 is a placeholder that is later replaced by the where clause, because
        // LitePal.where takes the clause first and then its arguments in order.
        List<String> conditions = new ArrayList<>();
        conditions.add("");
        // docType 0, 1 and 2 are the three books.
        if (config.isSelectTangShi()) conditions.add("0");
        if (config.isSelectSongCi()) conditions.add("1");
        if (config.isSelectShijing()) conditions.add("2");

        m_dataList.clear();
        // Only the placeholder is left, so no book is selected; the list stays empty and no query
        // runs.
        if (conditions.size() == 1) {
            return;
        }

        StringBuilder where = new StringBuilder("docType in (?");
        // The clause already has one "?"; one more is added per extra book. With all three
        // selected, size 4 gives "in (?, ?, ?)".
        for (int i = 2; i < conditions.size(); i++) {
            where.append(", ?");
        }
        where.append(") and (title like ? or author like ? or docText like ?)");
        conditions.set(0, where.toString());
        // An empty keyword gives "%%", which matches any non-null text.
        String pattern = "%" + keyword + "%";
        conditions.add(pattern);
        conditions.add(pattern);
        conditions.add(pattern);

        m_dataList.addAll(LitePal.where(conditions.toArray(new String[0])).find(DocItem.class));
    }

    /**
     * Returns null when no row has this ID.
     */
    public DocItem getDocItemByID(int docID) {
        return LitePal.find(DocItem.class, docID);
    }
}
