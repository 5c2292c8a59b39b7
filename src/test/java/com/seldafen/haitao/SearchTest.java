package com.seldafen.haitao;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.seldafen.haitao.act.forward.MainActivity;

import org.junit.Test;

import static com.seldafen.haitao.ProgramHost.see;
import static com.seldafen.haitao.ProgramHost.tap;
import static com.seldafen.haitao.ProgramHost.text;
import static org.junit.Assert.assertFalse;

public class SearchTest extends ProgramTest {

    /** A word searched from the home tab lists the server's products that hold it, and stays in the history. */
    @Test
    public void searchListsTheMatchingProductsAndKeepsTheWord() throws Exception {
        MainActivity main = host.start();
        tap(main.findViewById(R.id.tv_new_search));
        Activity search = host.follow();
        EditText box = search.findViewById(R.id.et_search_text);
        box.setText("极光");
        // the search key at a person's pace, as tap(): the program refuses a second jump within 900 ms
        ProgramHost.runUntil(() -> false, 1000);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Activity results = host.follow();
        View root = results.getWindow().getDecorView();
        see(root, "极光 保湿修护面霜 50ml");
        see(root, "极光 焕亮精华液");
        host.show("search results", results);
        assertFalse(text(root).contains("绽放 丝绒哑光口红"));

        tap(results.findViewById(R.id.tv_back));
        host.back(search);
        see(search.findViewById(R.id.itemsRecyclerView), "极光");
    }
}
