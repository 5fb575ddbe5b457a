// Stand-in for Minecraft's MutableText: a string, its colour, and the texts appended to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class class_5250 implements class_2561 {
    public final String text;
    public final List<class_2561> siblings = new ArrayList<>();
    /** RGB; null keeps the colour around it. */
    public Integer color;

    public class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_54663(formatting.color);
    }

    public class_5250 method_54663(int color) {
        this.color = color;
        return this;
    }

    @Override
    public String getString() {
        return siblings.stream().map(class_2561::getString).collect(Collectors.joining("", text, ""));
    }
}
