package app.ui;

/**
 * A widget checked as one of a group: checking it unchecks the other radio buttons of its group,
 * the radio buttons of the same container.
 */
public abstract class RadioButton extends Widget {

    public RadioButton(BaseContainer container, CellConfig config) {
        super(container, config);
    }

    public Object getGroup() {
        return container;
    }
}
