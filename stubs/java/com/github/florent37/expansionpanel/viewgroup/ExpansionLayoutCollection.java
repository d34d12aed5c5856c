// Stand-in for ExpansionPanel's collection: panels that can be kept to one open at a time.
package com.github.florent37.expansionpanel.viewgroup;

import com.github.florent37.expansionpanel.ExpansionLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayoutCollection {
    private final List<ExpansionLayout> layouts = new ArrayList<>();
    private boolean openOnlyOne;

    public ExpansionLayoutCollection add(ExpansionLayout layout) {
        layouts.add(layout);
        layout.addListener((opened, expanded) -> {
            if (!expanded || !openOnlyOne) return;
            for (ExpansionLayout other : layouts) if (other != opened) other.collapse();
        });
        return this;
    }

    public ExpansionLayoutCollection openOnlyOne(boolean only) {
        openOnlyOne = only;
        return this;
    }
}
