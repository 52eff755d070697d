package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneEmailPasswordValidatorTest {

    @Test
    public void phoneNumberMustHaveElevenDigits() {
        assertEquals(0, PhoneEmailPasswordValidator.checkPhoneNumber(" 13800138000 "));
        assertEquals(1, PhoneEmailPasswordValidator.checkPhoneNumber(null));
        assertEquals(2, PhoneEmailPasswordValidator.checkPhoneNumber("   "));
        assertEquals(3, PhoneEmailPasswordValidator.checkPhoneNumber("1380013800"));
    }

    @Test
    public void passwordStrengthRules() {
        assertEquals(0, PhoneEmailPasswordValidator.checkPasswordStrength("wifi4Home"));
        assertEquals(3, PhoneEmailPasswordValidator.checkPasswordStrength("a1b2"));
        assertEquals(4, PhoneEmailPasswordValidator.checkPasswordStrength("abcdefghij0123456789x"));
        assertEquals(5, PhoneEmailPasswordValidator.checkPasswordStrength("密码wifi4Home"));
        assertEquals(6, PhoneEmailPasswordValidator.checkPasswordStrength("aaaaaaa"));
        assertEquals(7, PhoneEmailPasswordValidator.checkPasswordStrength("abcdefg"));
        assertEquals(7, PhoneEmailPasswordValidator.checkPasswordStrength("9876543"));
        assertEquals(8, PhoneEmailPasswordValidator.checkPasswordStrength("qwerty"));
    }
}
