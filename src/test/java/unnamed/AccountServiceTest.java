package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    /** Job 49: another 360 app finds the accounts service, binds it and lists / updates the shared account. */
    @Test
    public void otherAppBindsServiceListsAndDetachesSharedAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("key_username", "tester");
        new LocalAccountStore().save(app, new Account("tester", "20001", "Qtoken", "Ttoken", false, data));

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

        accounts.updateAccount(listed[0], app.getPackageName(), null);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.qihoo360.accounts.action.ACCOUNTS_UPDATED".equals(i.getAction())));
        Account[] after = accounts.listAccounts(app.getPackageName(), null);
        assertTrue(after.length == 0 || !after[0].flag);
    }
}
