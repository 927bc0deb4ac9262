// Stand-in for TextFieldBoxes (studio.carbonylgroup.textfieldboxes), written for this project: the
// listener that TextFieldBoxes calls with the new text on every change of its edit text.
package studio.carbonylgroup.textfieldboxes;

public interface SimpleTextChangedWatcher {
    void onTextChanged(String theNewText, boolean isError);
}
