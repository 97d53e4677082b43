/*
 * Tests the real-name certification dialog that appears during login for certain accounts. It
 * drives the dialog through the LoginTestBase helpers, which type, click and read views by
 * resource name. Each test logs a user in with certify and then fills in the name, the ID and the
 * card type. It checks the toasts, the listener events, the request posted to REALNAME and whether
 * the account was saved. The certuser accounts get a closable dialog; certmust1 gets one whose
 * close button is invisible and whose back press fails the login.
 */
package com.solnevio.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.evvavio.sdk.SdkTestSupport;
import com.solnevio.sdk.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends LoginTestBase {
	static final String REALNAME = "/api/wap/sdk4/realname.do", NAME = "pj_dialog_certificate_name",
			ID = "pj_dialog_certificate_id", COMMIT = "pj_dialog_certificate_commit", TYPE = "pj_dialog_certificate_type";

	/** Logs in an account the server asks to certify and returns the certification dialog. */
	CertificationDialog certify(String user) {
		server.addUser(user, "secret01");
		login(open(), user, "secret01");
		// The dialog appears only after the login request returns, so certify waits until it is
		// the latest dialog.
		SdkTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof CertificationDialog);
		return (CertificationDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void checksFieldsThenCertifiesAndLogsIn() {
		CertificationDialog c = certify("certuser1");
		assertEquals("身份证", text(c, TYPE));
		// A name of a single space is refused like an empty one.
		type(c, NAME, " ");
		click(c, COMMIT);
		assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());
		type(c, NAME, "张三");
		click(c, COMMIT);
		assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());
		// Both local checks fail before any request reaches REALNAME.
		assertTrue(server.requests(REALNAME).isEmpty());
		type(c, ID, "11010519491231002X");
		click(c, COMMIT);
		awaitEvents(1);
		assertEquals(List.of("success certuser1"), events);
		Map<String, String> p = server.requests(REALNAME).get(0);
		// cardType 1 matches the type label shown by default; the name and ID are posted as typed.
		assertEquals(List.of("1", "张三", "11010519491231002X"), List.of(p.get("cardType"), p.get("name"), p.get("idcard")));
		assertEquals(List.of("certuser1"), AccountUtils.getUsernames());
	}

	@Test
	public void otherCardTypeRefusedByServerFailsLogin() {
		CertificationDialog c = certify("certuser2");
		ListView list = v(c, "pj_dialog_certificate_list");
		click(c, "pj_dialog_certificate_expand");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 selects the second of the two types: the label updates, the list collapses
		// and cardType 2 is posted.
		list.performItemClick(null, 1, 1);
		assertEquals("护照", text(c, TYPE));
		assertEquals(View.GONE, list.getVisibility());
		type(c, NAME, "张三");
		type(c, ID, "E12#");
		// The server refuses this ID; the listener gets failure, its message becomes a toast and
		// no account is saved.
		click(c, COMMIT);
		awaitEvents(1);
		assertEquals(List.of("failure"), events);
		assertEquals("证件号码格式错误", ShadowToast.getTextOfLatestToast());
		assertEquals("2", server.requests(REALNAME).get(0).get("cardType"));
		assertTrue(AccountUtils.getUsernames().isEmpty());
	}

	@Test
	public void cancelableDialogClosedOrBackedOutLetsLoginGoOn() {
		CertificationDialog c = certify("certuser3");
		// Closing or backing out of a closable dialog skips certification but still completes the
		// login, so no REALNAME request is ever made.
		click(c, "pj_dialog_certificate_close");
		assertFalse(c.isShowing());
		awaitEvents(1);
		c = certify("certuser3");
		back(c);
		assertFalse(c.isShowing());
		awaitEvents(2);
		assertEquals(List.of("success certuser3", "success certuser3"), events);
		assertTrue(server.requests(REALNAME).isEmpty());
	}

	@Test
	public void mandatoryDialogBackedOutFailsLogin() {
		CertificationDialog c = certify("certmust1");
		// For a mandatory dialog the close button is invisible, and backing out reports failure
		// with a toast instead of continuing the login.
		assertEquals(View.INVISIBLE, v(c, "pj_dialog_certificate_close").getVisibility());
		back(c);
		assertFalse(c.isShowing());
		assertEquals("必须实名认证后才能进入游戏", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("failure"), events);
		assertTrue(AccountUtils.getUsernames().isEmpty());
	}
}
