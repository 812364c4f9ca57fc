/*
 * Holds the text lines, value and cost for one PanelButton, which copies firstLine, secondLine and
 * value once in its constructor, so setter calls made afterwards don't change a button that is
 * already built.
 */
package app.bonus;

public class ButtonData {

    public String label;
    public String secondLine;
    public String firstLine;
    /**
     * Boxed, so it stays null until setValue is called, and PanelButton copies it as is.
     */
    public Integer value;
    public Integer cost;

    public Integer getCost() {
        return cost;
    }

    public String getFirstLine() {
        return firstLine;
    }

    public String getSecondLine() {
        return secondLine;
    }

    public Integer getValue() {
        return value;
    }

    public void setCost(Integer cost) {
        this.cost = cost;
    }

    public void setFirstLine(String firstLine) { this.firstLine = firstLine; }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSecondLine(String secondLine) {
        this.secondLine = secondLine;
    }

    public void setValue(Integer value) { this.value = value; }
}
