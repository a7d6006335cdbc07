package com.drabebex.yunprint.widget.filebrowser;

import java.util.Comparator;

/**
 * Folders sort before files. Only the sign of the result matters, not the value 1000.
 */
public class FileComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((FileItem) lhs, (FileItem) rhs);
	}

	public int compareItems(FileItem lhs, FileItem rhs) {
		// Return negative value of the item on the left side should be shown
		// before the item on the right side.

		// Folders are always before files.
		if (lhs.isDirectory && !rhs.isDirectory) {
			return -1000;
		} else if (!lhs.isDirectory && rhs.isDirectory) {
			return 1000;
		} else {
			// If both item are files or both are folders sort them alphabetically.
			return lhs.name.compareTo(rhs.name);
		}
	}
}
