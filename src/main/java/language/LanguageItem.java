package language;

import java.util.Locale;

/**
 * The 35 entries of the language screen, one singleton per list position. Each carries a language
 * tag Android has locale data for; its name is that locale's own name as java.util.Locale gives it.
 */
public abstract class LanguageItem {
    public static final String[] CODES = {"en", "ar", "bn", "cs", "da", "de", "el", "es", "fa", "fi", "fr", "gu", "hi", "hu", "it", "ja", "ko", "mr", "ms", "nl", "pl", "pt", "ro", "ru", "sk", "sv", "sw", "ta", "te", "th", "tr", "uk", "ur", "vi", "zh"};
    public final int position;
    public boolean selected;

    LanguageItem(int position) {
        this.position = position;
    }

    public final String getCode() {
        return CODES[position];
    }

    public final String getName() {
        Locale locale = Locale.forLanguageTag(getCode());
        String name = locale.getDisplayName(locale);
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    public final Type getType() {
        return Type.LANGUAGE;
    }

    public enum Type {
        LANGUAGE;

        public int getViewType() {
            return ordinal();
        }
    }

    public static final class DefaultLanguage extends LanguageItem { public static final DefaultLanguage INSTANCE = new DefaultLanguage(); DefaultLanguage() { super(0); } }
    public static final class SecondInList extends LanguageItem { public static final SecondInList INSTANCE = new SecondInList(); SecondInList() { super(1); } }
    public static final class ThirdInList extends LanguageItem { public static final ThirdInList INSTANCE = new ThirdInList(); ThirdInList() { super(2); } }
    public static final class FourthInList extends LanguageItem { public static final FourthInList INSTANCE = new FourthInList(); FourthInList() { super(3); } }
    public static final class FifthInList extends LanguageItem { public static final FifthInList INSTANCE = new FifthInList(); FifthInList() { super(4); } }
    public static final class SixthInList extends LanguageItem { public static final SixthInList INSTANCE = new SixthInList(); SixthInList() { super(5); } }
    public static final class SeventhInList extends LanguageItem { public static final SeventhInList INSTANCE = new SeventhInList(); SeventhInList() { super(6); } }
    public static final class EighthInList extends LanguageItem { public static final EighthInList INSTANCE = new EighthInList(); EighthInList() { super(7); } }
    public static final class NinthInList extends LanguageItem { public static final NinthInList INSTANCE = new NinthInList(); NinthInList() { super(8); } }
    public static final class TenthInList extends LanguageItem { public static final TenthInList INSTANCE = new TenthInList(); TenthInList() { super(9); } }
    public static final class EleventhInList extends LanguageItem { public static final EleventhInList INSTANCE = new EleventhInList(); EleventhInList() { super(10); } }
    public static final class TwelfthInList extends LanguageItem { public static final TwelfthInList INSTANCE = new TwelfthInList(); TwelfthInList() { super(11); } }
    public static final class ThirteenthInList extends LanguageItem { public static final ThirteenthInList INSTANCE = new ThirteenthInList(); ThirteenthInList() { super(12); } }
    public static final class FourteenthInList extends LanguageItem { public static final FourteenthInList INSTANCE = new FourteenthInList(); FourteenthInList() { super(13); } }
    public static final class FifteenthInList extends LanguageItem { public static final FifteenthInList INSTANCE = new FifteenthInList(); FifteenthInList() { super(14); } }
    public static final class SixteenthInList extends LanguageItem { public static final SixteenthInList INSTANCE = new SixteenthInList(); SixteenthInList() { super(15); } }
    public static final class SeventeenthInList extends LanguageItem { public static final SeventeenthInList INSTANCE = new SeventeenthInList(); SeventeenthInList() { super(16); } }
    public static final class EighteenthInList extends LanguageItem { public static final EighteenthInList INSTANCE = new EighteenthInList(); EighteenthInList() { super(17); } }
    public static final class NineteenthInList extends LanguageItem { public static final NineteenthInList INSTANCE = new NineteenthInList(); NineteenthInList() { super(18); } }
    public static final class TwentiethInList extends LanguageItem { public static final TwentiethInList INSTANCE = new TwentiethInList(); TwentiethInList() { super(19); } }
    public static final class TwentyFirstInList extends LanguageItem { public static final TwentyFirstInList INSTANCE = new TwentyFirstInList(); TwentyFirstInList() { super(20); } }
    public static final class TwentySecondInList extends LanguageItem { public static final TwentySecondInList INSTANCE = new TwentySecondInList(); TwentySecondInList() { super(21); } }
    public static final class TwentyThirdInList extends LanguageItem { public static final TwentyThirdInList INSTANCE = new TwentyThirdInList(); TwentyThirdInList() { super(22); } }
    public static final class TwentyFourthInList extends LanguageItem { public static final TwentyFourthInList INSTANCE = new TwentyFourthInList(); TwentyFourthInList() { super(23); } }
    public static final class TwentyFifthInList extends LanguageItem { public static final TwentyFifthInList INSTANCE = new TwentyFifthInList(); TwentyFifthInList() { super(24); } }
    public static final class TwentySixthInList extends LanguageItem { public static final TwentySixthInList INSTANCE = new TwentySixthInList(); TwentySixthInList() { super(25); } }
    public static final class TwentySeventhInList extends LanguageItem { public static final TwentySeventhInList INSTANCE = new TwentySeventhInList(); TwentySeventhInList() { super(26); } }
    public static final class TwentyEighthInList extends LanguageItem { public static final TwentyEighthInList INSTANCE = new TwentyEighthInList(); TwentyEighthInList() { super(27); } }
    public static final class TwentyNinthInList extends LanguageItem { public static final TwentyNinthInList INSTANCE = new TwentyNinthInList(); TwentyNinthInList() { super(28); } }
    public static final class ThirtiethInList extends LanguageItem { public static final ThirtiethInList INSTANCE = new ThirtiethInList(); ThirtiethInList() { super(29); } }
    public static final class ThirtyFirstInList extends LanguageItem { public static final ThirtyFirstInList INSTANCE = new ThirtyFirstInList(); ThirtyFirstInList() { super(30); } }
    public static final class ThirtySecondInList extends LanguageItem { public static final ThirtySecondInList INSTANCE = new ThirtySecondInList(); ThirtySecondInList() { super(31); } }
    public static final class ThirtyThirdInList extends LanguageItem { public static final ThirtyThirdInList INSTANCE = new ThirtyThirdInList(); ThirtyThirdInList() { super(32); } }
    public static final class ThirtyFourthInList extends LanguageItem { public static final ThirtyFourthInList INSTANCE = new ThirtyFourthInList(); ThirtyFourthInList() { super(33); } }
    public static final class ThirtyFifthInList extends LanguageItem { public static final ThirtyFifthInList INSTANCE = new ThirtyFifthInList(); ThirtyFifthInList() { super(34); } }
}
