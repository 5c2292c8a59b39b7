/*
 * Test screen that builds a numbered list and, on each press of the next button, logs every item
 * starting from a rotating index. getFirstIndex reads a packed int from shared preferences that
 * holds the last list size and start index. When the size matches, it advances the index by
 * MOVE_COUNT. It resets to zero when the size changes or nothing is stored.
 */
package com.seldafen.haitao.tab.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.seldafen.haitao.R;
import com.seldafen.haitao.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class Main3Activity extends AppCompatActivity {

    private static final int MODE = 0xFF;
    private static final int BIT_FLAG = 8;
    private static final int MOVE_COUNT = 3;
    private static final String KEY = "--MainActivity4";
    private List<String> data = new ArrayList<>();
    private EditText etCount;
    private TextView tvLog;
    private ScrollView svLog;

        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        etCount = findViewById(R.id.et);
        tvLog = findViewById(R.id.tv);
        svLog = findViewById(R.id.sv);
        findViewById(R.id.btnCreateData).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createData();
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a press of next before any data was generated, or after a count of zero.
                if (data == null || data.isEmpty()) {
                    return;
                }
                int index = getFirstIndex(data.size());
                Log.e("--MainActivity4", "index = " + index);
                tvLog.append("----------------\n");
                int count = data.size();
                // Exactly size items are printed, and index wraps to 0 once it reaches count. A
                // start of 3 over 5 items prints items 4, 5, 1, 2, 3.
                for (int i = 0; i < data.size(); i++) {
                    if (index >= count) {
                        index = 0;
                    }
                    tvLog.append(data.get(index) + "\n");
                    index++;
                }
                svLog.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    private void createData() {
        //每次点击，清空数据，重新生成
        data.clear();

        String content = etCount.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("请输入数据数量");
        } else if (TextUtils.isDigitsOnly(content)) {
            // Digits-only text such as "5" yields 数据1 through 数据5, while "0" yields an empty list.
            int count = Integer.parseInt(content);
            for (int i = 1; i <= count; i++) {
                data.add("数据" + i);
            }
            toast("生成" + count + "个数据");
        } else {
            toast("请输入正确的数字");
        }
    }

    public int getFirstIndex(int count) {
        // A stored 0 means no record, since any save with a count of at least 1 packs a nonzero
        // value.
        int spValue = SharedPrefsUtil.getValue(KEY, 0);
        if (spValue == 0) {//没存先默认为0
            save(count, 0);
            return 0;
        }
        int dataCount = spValue >> BIT_FLAG;//存放的数据量
        //数据量不匹配，说明新的数据开始了
        if (dataCount != count) {
            save(count, 0);
            return 0;
        }
        int index = (spValue & 0xFF) + MOVE_COUNT;//如果数据量一样，上次使用的索引往后移动MOVE_COUNT

        // The remainder keeps the index below the count even when MOVE_COUNT is not smaller.
        if (index >= dataCount) {//超过一轮了
            index = index % dataCount;
        }
        // Starting from stored 1280 (count 5, index 0), the next call returns 3 and saves 1283.
        // The call after that reaches 6, wraps to 1 and saves 1281.
        save(count, index);
        return index;
    }

    /**
     * 保存一个int
     * 高位保存数据数量，低8位保存上次数据的索引
     *
     * @param count 数据数量
     * @param index 上次的索引
     */
    public void save(int count, int index) {
        // Count 5 and index 3 give 5 × 256 + 3 = 1283. getFirstIndex recovers the count with >> 8
        // and the index with & 0xFF.
        int spValue = (count << BIT_FLAG) | index;
        SharedPrefsUtil.putValue(KEY, spValue);
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
