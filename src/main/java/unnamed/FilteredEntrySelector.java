/*
 * A JSch ls selector that adds only the entries the hutool Filter accepts to the given list. It
 * always answers CONTINUE, so the listing offers every entry.
 */
package unnamed;

import cn.hutool.core.lang.Filter;

import com.jcraft.jsch.ChannelSftp;

import java.util.List;

public final class FilteredEntrySelector implements ChannelSftp.LsEntrySelector {
    public final Filter filter;
    public final List   entries;

    public FilteredEntrySelector(Filter filter,
                                 List entries) {
        this.filter  = filter;
        this.entries = entries;
    }

    @Override
    public int select(ChannelSftp.LsEntry entry) {
        // Rejected entries are skipped, and accepted ones are appended in the order select sees
        // them.
        if (filter.accept(entry)) {
            entries.add(entry);
        }
        return ChannelSftp.LsEntrySelector.CONTINUE;
    }
}
