package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    /** After the app's login another 360 app finds the accounts service, binds it and lists / updates the shared account. */
    @Test
    public void otherAppBindsServiceListsAndDetachesSharedAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TokenInfo token = new TokenInfo(); // what the accounts SDK hands the login page after a 360 sign-in
        token.appId = "tester";
        token.qid = "20001";
        token.q = "Qtoken";
        token.t = "Ttoken";
        Robolectric.buildActivity(FwAddAccountsActivity.class).setup().get().handleToken(token);

        List<ServiceEntry> found = new ServiceVersionParser(app).getServices();
        assertEquals(1, found.size());
        assertEquals(AccountService.class.getName(), found.get(0).componentName.getClassName());
        assertEquals(1, ((PackageDescriptor) found.get(0).value).version);

        AccountService service = Robolectric.setupService(AccountService.class);
        Intent bind = new Intent("com.qihoo360.accounts.action.START_SERVICE").setPackage(app.getPackageName());
        assertNull("an SDK without a version gets no binder", service.onBind(bind));
        IBinder binder = service.onBind(bind.putExtra("sdk_version", 1));
        IAccountManager accounts = AccountManagerStub.asInterface(binder);

        Account[] listed = accounts.listAccounts(app.getPackageName(), null);
        assertEquals(1, listed.length);
        assertEquals("20001", listed[0].qid);
        assertTrue(listed[0].flag);
        assertTrue(accounts.isAccountValid(listed[0], app.getPackageName(), null));

        int sent = shadowOf(app).getBroadcastIntents().size(); // the login's ACCOUNTS_UPDATED among them
        accounts.updateAccount(listed[0], app.getPackageName(), null);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().skip(sent)
                .anyMatch(i -> "com.qihoo360.accounts.action.ACCOUNTS_UPDATED".equals(i.getAction())));
        Account[] after = accounts.listAccounts(app.getPackageName(), null);
        assertTrue(after.length == 0 || !after[0].flag);
    }
}
