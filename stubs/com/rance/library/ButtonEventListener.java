// Stand-in for the unserved Rance SectorMenu library: told of button taps (index 0 is the main
// button) and of the menu opening and closing.
package com.rance.library;

public interface ButtonEventListener {
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
