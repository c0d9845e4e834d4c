package ru.dalnedor.otf.core.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.prefs.ColorPrefs;

/**
 * Поле ввода по маске, например "+7 (###) ###–##–##": каждый '#' занимает одна введённая цифра,
 * остальные символы маски подставляются сами, незаполненные места показаны как '●'. С заданной маской
 * поле и без цифр показывает всю маску, так что незаконченный ввод всегда содержит '●'.
 */
public class MaskedEditTextOTF extends AppCompatEditText {

    /**
     * Символ незаполненного места маски; по нему вызывающий код проверяет, что ввод не закончен
     */
    private static final char EMPTY = '●';

    private String mask;

    /**
     * Введённые цифры без символов маски
     */
    private String rawText = "";

    private boolean formatting;

    /**
     * Слушатели вызывающего кода. Они получают каждое изменение один раз, уже отформатированным.
     * Null, пока работает конструктор TextView.
     */
    private final List<TextWatcher> watchers = new ArrayList<>();

    private final TextWatcher formatter = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // format replaces the text, which calls this watcher again. Those nested calls are
            // skipped, so callers see one change per edit.
            if (formatting) {
                return;
            }
            for (TextWatcher watcher : watchers) {
                watcher.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (formatting) {
                return;
            }
            if (mask != null) {
                readDigits(s, start, before, count);
            }
            for (TextWatcher watcher : watchers) {
                watcher.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                return;
            }
            if (mask != null) {
                format(s);
            }
            for (TextWatcher watcher : watchers) {
                watcher.afterTextChanged(s);
            }
        }
    };

    public MaskedEditTextOTF(Context context) {
        this(context, null);
    }

    public MaskedEditTextOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The formatter is registered directly on TextView, so it runs the masking and then passes
        // each change on to the caller's watchers.
        super.addTextChangedListener(formatter);
        setTextColor(ColorPrefs.getBackgroundTextColor(context));
        setHintTextColor(ColorPrefs.getBackgroundTextSecondaryColor(context));
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Listeners added while the super constructor runs go straight to TextView, so they also
        // see the changes made during formatting.
        if (watchers == null) {
            super.addTextChangedListener(watcher);
        } else {
            watchers.add(watcher);
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watchers != null) {
            watchers.remove(watcher);
        }
        // Removing from TextView as well covers listeners that were added there while watchers was
        // null.
        super.removeTextChangedListener(watcher);
    }

    /**
     * Введённые цифры без символов маски, например "9876543210" для "+7 (987) 654–32–10"
     */
    public String getRawText() {
        return rawText;
    }

    /**
     * Задаёт маску; '#' - место для цифры. Уже введённые цифры переносятся в новую маску.
     */
    public void setMask(String mask) {
        // Under a previous mask the text also holds that mask's characters, so only its digits move.
        String text = this.mask != null ? rawText : getText() == null ? "" : getText().toString();
        // A null mask turns masking off. The field then holds only the digits typed under the
        // previous mask.
        this.mask = mask;
        // setText replaces the whole text, so readDigits takes the whole-text branch and the
        // mask's own prefix is skipped.
        setText(text);
    }

    /**
     * Обновляет введённые цифры по изменению текста
     */
    private void readDigits(CharSequence s, int start, int before, int count) {
        String typed = digits(s.subSequence(start, start + count));
        int size = places(mask.length());
        // setText and a paste replace the whole text, so count equals the text length. An empty
        // text gives empty digits.
        if (count == s.length()) {
            // The whole text was replaced (setText, paste). Text that starts with the mask's own
            // prefix, e.g. "+7 (", is read after it; otherwise a full phone such as 79876543210
            // carries the country code the mask already shows, so only the last digits are kept.
            String prefix = mask.substring(0, Math.max(0, mask.indexOf('#')));
            if (s.toString().startsWith(prefix)) {
                typed = digits(s.subSequence(prefix.length(), s.length()));
            }
            // Keeps the last digits that fit the mask, e.g. "79876543210" under a 10-place mask
            // gives "9876543210".
            rawText = typed.substring(Math.max(0, typed.length() - size));
        } else {
            // The old text follows the mask, so the changed range maps to digit places; digits
            // typed beyond the last place are dropped.
            int from = Math.min(places(start), rawText.length());
            int to = Math.min(places(start + before), rawText.length());
            String raw = rawText.substring(0, from) + typed + rawText.substring(to);
            rawText = raw.substring(0, Math.min(raw.length(), size));
        }
    }

    /**
     * Показывает цифры по маске и ставит курсор после последней цифры
     */
    private void format(Editable s) {
        StringBuilder text = new StringBuilder();
        // With no digits, the cursor goes to the first digit place.
        int cursor = Math.max(0, mask.indexOf('#'));
        int digit = 0;
        for (int i = 0; i < mask.length(); i++) {
            char c = mask.charAt(i);
            if (c != '#') {
                text.append(c);
            } else if (digit < rawText.length()) {
                text.append(rawText.charAt(digit++));
                cursor = i + 1;
            } else {
                text.append(EMPTY);
            }
        }

        // An unchanged text is not replaced again, so no extra change events are raised.
        if (!text.toString().contentEquals(s)) {
            formatting = true;
            // The key listener of inputType "phone" filters the text and would drop '●' and '–'.
            InputFilter[] filters = s.getFilters();
            s.setFilters(new InputFilter[0]);
            s.replace(0, s.length(), text);
            // The filters are restored so that later typing is filtered as before.
            s.setFilters(filters);
            formatting = false;
        }
        Selection.setSelection(s, Math.min(cursor, s.length()));
    }

    /**
     * Число мест для цифр в первых length символах маски
     */
    private int places(int length) {
        int places = 0;
        // Lengths beyond the mask are capped at the mask length.
        for (int i = 0; i < Math.min(length, mask.length()); i++) {
            if (mask.charAt(i) == '#') {
                places++;
            }
        }
        return places;
    }

    private static String digits(CharSequence text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

}
