/*
 * Checks module.common rules used by the job tests: share links carry the uid encrypted and are
 * read back, share-link types are decrypted with unknown and forged ones rejected by toast, a
 * one-button dialog confirms and closes, login input is validated in a fixed order, DigitFilter
 * limits decimals and NumberFormatUtils falls back on bad input.
 */
package com.galdeza.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdeza.module.base.utils.DialogBuilder;
import com.galdeza.module.base.utils.Preference;
import com.galdeza.module.common.utils.AESCipher;
import com.galdeza.module.common.utils.CheckUtils;
import com.galdeza.module.common.utils.CommonDialogUtil;
import com.galdeza.module.common.utils.DigitFilter;
import com.galdeza.module.common.utils.JumpToActivityUtils;
import com.galdeza.module.common.utils.NumberFormatUtils;
import com.galdeza.module.common.utils.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Map;

/** Rules of module.common that the jobs rest on: share links, login input, amounts typed in, numbers read. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Test
    public void sharedLinkCarriesTheEncryptedUidThatTheAppReadsBack() {
        Preference.putString("uid", "1001");
        // The uid comes from Preference, not from the arguments, so it must be stored first.
        String link = UrlUtils.INSTANCE.getNewUrl("http://apiwjj.example/goods?id=7", "2", "7", null);
        Map<String, String> params = UrlUtils.INSTANCE.getUrlParamsMap(link);
        // The share_uid parameter only matches the stored uid after AES decryption.
        assertEquals("1001", AESCipher.aesDecryptString(params.get("share_uid")));
        assertEquals("2", params.get("shop_type"));
        // shop_shop_type is expected present but empty with these arguments.
        assertEquals("", params.get("shop_shop_type"));
    }

    @Test
    public void shareLinkTypesAreDecryptedAndAForgedOneCountsAsExpired() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The encrypted type is URL-encoded so the cipher text passes through the query string
        // intact.
        String type = URLEncoder.encode(AESCipher.aesEncryptString("99"), "utf-8");
        assertTrue(JumpToActivityUtils.jumpToActivityByUrl(activity, "http://apiwjj.example/s?share_mold=shop&shop_type=" + type));
        // A type that decrypts to an unrecognised value is still handled (true) but answered with
        // the update-the-app toast.
        assertEquals("版本过老，请升级最新版本", ShadowToast.getTextOfLatestToast());

        assertTrue(JumpToActivityUtils.jumpToActivityByUrl(activity, "http://apiwjj.example/s?share_mold=shop&shop_type=forged"));
        // A type that does not decrypt, since aesDecryptString gives null for it, is handled as an
        // expired share.
        assertEquals("很抱歉，分享已失效", ShadowToast.getTextOfLatestToast());
        assertNull(AESCipher.aesDecryptString("forged"));

        // Without share_mold the link is not handled at all and false is returned.
        assertFalse(JumpToActivityUtils.jumpToActivityByUrl(activity, "http://apiwjj.example/s?shop_type=" + type));
    }

    @Test
    public void aOneButtonDialogConfirmsWithItsOnlyButtonAndCloses() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final String[] clicked = {null};
        Dialog dialog = CommonDialogUtil.commonGeneralDialog(activity, "提示：", "您的账号已在其他设备登录", new CommonDialogUtil.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(DialogBuilder builder) {
                clicked[0] = "left";
            }

            @Override
            public void onRightOrCenterButtonClick(DialogBuilder builder) {
                clicked[0] = "right";
            }
        }, "确定");
        assertTrue(dialog.isShowing());
        // With a single button text, the left button is hidden and the right one carries that
        // text.
        assertEquals(View.GONE, dialog.findViewById(R.id.mDialogLeftButton).getVisibility());
        TextView button = dialog.findViewById(R.id.mDialogRightButton);
        assertEquals("确定", button.getText().toString());
        button.performClick();
        assertEquals("right", clicked[0]);
        // The click reaches onRightOrCenterButtonClick and also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginInputNeedsADigitPhoneNumberAndACode() {
        // Checked in order: empty phone, then a phone that is not all digits ("138-0013"), then an
        // empty code; each failure returns false and shows its own toast.
        assertFalse(CheckUtils.checkInput("", "1234"));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(CheckUtils.checkInput("138-0013", "1234"));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(CheckUtils.checkInput("13800138000", ""));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(CheckUtils.checkInput("13800138000", "1234"));
    }

    @Test
    public void amountsKeepAtMostTheGivenDecimals() {
        EditText editText = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        editText.setFilters(new InputFilter[]{new DigitFilter(2)});
        editText.setText("12.3");
        // With two decimals allowed, "12.3" + "4" gives "12.34".
        editText.append("4");
        assertEquals("12.34", editText.getText().toString());
        editText.append("5");
        editText.append(".");
        // A third decimal and a second point are both dropped, leaving "12.34".
        assertEquals("12.34", editText.getText().toString());

        editText.setFilters(new InputFilter[]{new DigitFilter(0)});
        editText.setText("");
        editText.append("8");
        editText.append(".");
        // With zero decimals the point is refused, so "8" + "." stays "8".
        assertEquals("8", editText.getText().toString());
    }

    @Test
    public void numbersThatDoNotParseGiveZeroOrTheDefault() {
        assertEquals(12, NumberFormatUtils.toInt("12"));
        // "1.5" does not parse as an int and gives 0 rather than being truncated to 1.
        assertEquals(0, NumberFormatUtils.toInt("1.5"));
        // null falls back to the given default instead of 0.
        assertEquals(-1, NumberFormatUtils.toInt(null, -1));
        assertEquals(2.5, NumberFormatUtils.toDouble("2.5"), 0);
        assertEquals(0.0, NumberFormatUtils.toDouble("abc"), 0);
    }
}
