/*
 * Lists the app's selectable languages as a fixed table of language tags, plus one singleton
 * subclass per entry that is tied to its tag by a position index into that table. getCode reads
 * the tag at that position, and getName turns the tag into the language's own name with a capital
 * first letter. getType gives the single list view type. The selected flag is plain mutable state
 * on the shared singletons, so every holder of an INSTANCE sees the same value.
 */
package language;

import java.util.Locale;

/**
 * The 35 entries of the language screen, one singleton per language in list order. Each carries a language
 * tag Android has locale data for; its name is that locale's own name as java.util.Locale gives it.
 */
public abstract class LanguageItem {
    /**
     * Index order is list order, and each subclass passes its index to the constructor, so adding
     * or reordering a language means changing this array and the matching super(position) call
     * together.
     */
    public static final String[] CODES = {"en", "ar", "bn", "cs", "da", "de", "el", "es", "fa", "fi", "fr", "gu", "hi", "hu", "it", "ja", "ko", "mr", "ms", "nl", "pl", "pt", "ro", "ru", "sk", "sv", "sw", "ta", "te", "th", "tr", "uk", "ur", "vi", "zh"};
    /**
     * Index into CODES, from 0 for DefaultLanguage to 34 for Chinese; getCode does no bounds
     * check, so a value outside 0..34 throws ArrayIndexOutOfBoundsException there.
     */
    public final int position;
    /**
     * Not final and not synchronized; because each entry is a singleton, setting it on one
     * INSTANCE changes it for every screen that holds that entry.
     */
    public boolean selected;

    /**
     * Package-private, so only code in this package, such as the nested subclasses, can create
     * entries.
     */
    LanguageItem(int position) {
        this.position = position;
    }

    public final String getCode() {
        return CODES[position];
    }

    /**
     * Builds the name in the language itself: for "de" the display name is "Deutsch", and for "fr"
     * the lowercase "français" becomes "Français", because the first character is upper-cased with
     * that locale's own case rules rather than the device's.
     */
    public final String getName() {
        Locale locale = Locale.forLanguageTag(getCode());
        String name = locale.getDisplayName(locale);
        // Only the first char changes and the rest keeps Locale's casing, so "español" becomes
        // "Español"; the substring calls need a name at least one character long.
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    public final Type getType() {
        return Type.LANGUAGE;
    }

    /**
     * There is only one constant, so every item reports view type 0; getViewType uses ordinal(),
     * so inserting or reordering constants changes the numbers an adapter receives.
     */
    public enum Type {
        LANGUAGE;

        public int getViewType() {
            return ordinal();
        }
    }

    /**
     * Position 0 maps to "en"; each nested class creates its INSTANCE when that class is first
     * initialized, and because its constructor is package-private, no other instance can be made
     * outside this package.
     */
    public static final class DefaultLanguage extends LanguageItem { public static final DefaultLanguage INSTANCE = new DefaultLanguage(); DefaultLanguage() { super(0); } }
    public static final class Arabic extends LanguageItem { public static final Arabic INSTANCE = new Arabic(); Arabic() { super(1); } }
    public static final class Bengali extends LanguageItem { public static final Bengali INSTANCE = new Bengali(); Bengali() { super(2); } }
    public static final class Czech extends LanguageItem { public static final Czech INSTANCE = new Czech(); Czech() { super(3); } }
    public static final class Danish extends LanguageItem { public static final Danish INSTANCE = new Danish(); Danish() { super(4); } }
    public static final class German extends LanguageItem { public static final German INSTANCE = new German(); German() { super(5); } }
    public static final class Greek extends LanguageItem { public static final Greek INSTANCE = new Greek(); Greek() { super(6); } }
    public static final class Spanish extends LanguageItem { public static final Spanish INSTANCE = new Spanish(); Spanish() { super(7); } }
    public static final class Persian extends LanguageItem { public static final Persian INSTANCE = new Persian(); Persian() { super(8); } }
    public static final class Finnish extends LanguageItem { public static final Finnish INSTANCE = new Finnish(); Finnish() { super(9); } }
    public static final class French extends LanguageItem { public static final French INSTANCE = new French(); French() { super(10); } }
    public static final class Gujarati extends LanguageItem { public static final Gujarati INSTANCE = new Gujarati(); Gujarati() { super(11); } }
    public static final class Hindi extends LanguageItem { public static final Hindi INSTANCE = new Hindi(); Hindi() { super(12); } }
    public static final class Hungarian extends LanguageItem { public static final Hungarian INSTANCE = new Hungarian(); Hungarian() { super(13); } }
    public static final class Italian extends LanguageItem { public static final Italian INSTANCE = new Italian(); Italian() { super(14); } }
    public static final class Japanese extends LanguageItem { public static final Japanese INSTANCE = new Japanese(); Japanese() { super(15); } }
    public static final class Korean extends LanguageItem { public static final Korean INSTANCE = new Korean(); Korean() { super(16); } }
    public static final class Marathi extends LanguageItem { public static final Marathi INSTANCE = new Marathi(); Marathi() { super(17); } }
    public static final class Malay extends LanguageItem { public static final Malay INSTANCE = new Malay(); Malay() { super(18); } }
    public static final class Dutch extends LanguageItem { public static final Dutch INSTANCE = new Dutch(); Dutch() { super(19); } }
    public static final class Polish extends LanguageItem { public static final Polish INSTANCE = new Polish(); Polish() { super(20); } }
    public static final class Portuguese extends LanguageItem { public static final Portuguese INSTANCE = new Portuguese(); Portuguese() { super(21); } }
    public static final class Romanian extends LanguageItem { public static final Romanian INSTANCE = new Romanian(); Romanian() { super(22); } }
    public static final class Russian extends LanguageItem { public static final Russian INSTANCE = new Russian(); Russian() { super(23); } }
    public static final class Slovak extends LanguageItem { public static final Slovak INSTANCE = new Slovak(); Slovak() { super(24); } }
    public static final class Swedish extends LanguageItem { public static final Swedish INSTANCE = new Swedish(); Swedish() { super(25); } }
    public static final class Swahili extends LanguageItem { public static final Swahili INSTANCE = new Swahili(); Swahili() { super(26); } }
    public static final class Tamil extends LanguageItem { public static final Tamil INSTANCE = new Tamil(); Tamil() { super(27); } }
    public static final class Telugu extends LanguageItem { public static final Telugu INSTANCE = new Telugu(); Telugu() { super(28); } }
    public static final class Thai extends LanguageItem { public static final Thai INSTANCE = new Thai(); Thai() { super(29); } }
    public static final class Turkish extends LanguageItem { public static final Turkish INSTANCE = new Turkish(); Turkish() { super(30); } }
    public static final class Ukrainian extends LanguageItem { public static final Ukrainian INSTANCE = new Ukrainian(); Ukrainian() { super(31); } }
    public static final class Urdu extends LanguageItem { public static final Urdu INSTANCE = new Urdu(); Urdu() { super(32); } }
    public static final class Vietnamese extends LanguageItem { public static final Vietnamese INSTANCE = new Vietnamese(); Vietnamese() { super(33); } }
    /**
     * Last entry, at position 34, the highest valid index into the 35-element CODES.
     */
    public static final class Chinese extends LanguageItem { public static final Chinese INSTANCE = new Chinese(); Chinese() { super(34); } }
}
