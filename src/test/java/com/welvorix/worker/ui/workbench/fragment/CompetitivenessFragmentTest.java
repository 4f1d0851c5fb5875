/*
 * Checks the competitiveness page opened from the workbench, reading values straight from the
 * fragment's fields. One test reaches it by tapping the level row after the workbench has loaded
 * its data. The other starts it with an empty PowerBean.DataBean, so the page has to request the
 * data itself.
 */
package com.welvorix.worker.ui.workbench.fragment;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welvorix.worker.R;
import com.welvorix.worker.WorkbenchTest;
import com.welvorix.worker.bean.PowerBean;
import com.welvorix.worker.ui.fragment.MainFragment;

import org.junit.Test;

/** The competitiveness page. */
public class CompetitivenessFragmentTest extends WorkbenchTest {

    @Test
    public void levelOpensTheWorkbenchPower() throws Exception {
        open("1");
        // The level row is tapped only once the workbench shows its progress text, so the page
        // opens with data already loaded.
        waitFor(() -> ((TextView) view(R.id.messageleft_progressbar_text)).getText().length() > 0);
        click(view(R.id.level_linear));
        CompetitivenessFragment page = opened(CompetitivenessFragment.class);
        assertEquals("王阿姨", page.tv_name.getText().toString());
        assertEquals("当前等级：高级  成长值：1280", page.tv_curr_grade.getText().toString());
        assertEquals("9.0分", page.feedbackText.getText().toString());
        assertEquals(90, page.feedbackProgressbar.getProgress());
        assertEquals("上传技能证书可提升竞争力", page.skillcertLeftText.getText().toString());
        // settle lets the rights list lay out its rows before children are counted.
        settle();
        RecyclerView rights = page.quanyi_recycleview;
        assertEquals(6, rights.getChildCount());
        // Row 3 uses the dark color and row 4 the grey one, so at this level the switch between
        // the two styles falls between these rows.
        assertEquals(Color.parseColor("#0E0F10"), ((TextView) rights.getChildAt(3).findViewById(R.id.tv_txt)).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), ((TextView) rights.getChildAt(4).findViewById(R.id.tv_txt)).getCurrentTextColor());
        assertEquals("当前等级  成长值 1280", ((TextView) page.djCardView.getChildAt(0).findViewById(R.id.grade_value_text)).getText().toString());
    }

    @Test
    public void emptyBeanFetchesThePowerItself() throws Exception {
        open("2");
        ((MainFragment) workbench().getParentFragment()).start(CompetitivenessFragment.newInstance(new PowerBean.DataBean()));
        CompetitivenessFragment page = opened(CompetitivenessFragment.class);
        // An empty bean has no name, so user 2's name appearing shows the page fetched the data
        // itself.
        waitFor(() -> "李阿姨".equals(page.tv_name.getText().toString()));
        assertEquals("当前等级：初级  成长值：0", page.tv_curr_grade.getText().toString());
        assertEquals("2.0分", page.priceText.getText().toString());
    }
}
