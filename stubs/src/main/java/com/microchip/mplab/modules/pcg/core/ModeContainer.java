/*
 * Stand-in for the host: the panel a mode's viewer lives in, below the host's initializer bar.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A viewer's frame: the initializer bar (the initializers, the selected one's name and comment,
 * Add and Remove) above the panel that {@link #getIt()} returns, and the viewer's listeners.
 */
public class ModeContainer extends JPanel {

    private final JPanel it = new JPanel();
    private final JComboBox<String> initializerList = new JComboBox<String>();
    private final JTextField initializerName = new JTextField(12);
    private final JTextField initializerComment = new JTextField(20);
    private final JButton addInitializer = new JButton("Add");
    private final JButton removeInitializer = new JButton("Remove");
    private final List<ViewerEventListener> listeners = new ArrayList<ViewerEventListener>();
    private List<Initializer> initializers = new ArrayList<Initializer>();
    private boolean refreshing;
    private boolean firing;

    /**
     * Creates the container with its initializer bar.
     */
    public ModeContainer() {
        initializerList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (!refreshing && initializerList.getSelectedIndex() > -1) {
                    fireViewerEvent("action", "initializerChanged", initializerList.getSelectedIndex());
                }
            }
        });
        initializerName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fireViewerEvent("action", "initializerNameChanged", initializerName.getText());
                setSelectedInitializer(initializerList.getSelectedIndex());
            }
        });
        initializerComment.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fireViewerEvent("action", "initializerComment", initializerComment.getText());
            }
        });
        addInitializer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fireViewerEvent("action", "addInitializer", null);
            }
        });
        removeInitializer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fireViewerEvent("action", "removeInit", null);
            }
        });
    }

    /**
     * @return the panel the mode's viewer lays out in
     */
    public JPanel getIt() {
        return it;
    }

    /**
     * Lays out the initializer bar above the viewer's panel.
     */
    public void relayout() {
        removeAll();
        JLabel nameLabel = new JLabel("Name");
        JLabel commentLabel = new JLabel("Comment");
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addComponent(initializerList, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addComponent(nameLabel)
                .addComponent(initializerName)
                .addComponent(commentLabel)
                .addComponent(initializerComment)
                .addComponent(addInitializer)
                .addComponent(removeInitializer))
            .addComponent(it));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(initializerList)
                .addComponent(nameLabel)
                .addComponent(initializerName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(commentLabel)
                .addComponent(initializerComment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(addInitializer)
                .addComponent(removeInitializer))
            .addComponent(it));
        revalidate();
    }

    /**
     * Shows {@code list} in the initializer bar, without firing an event.
     */
    public void setInitializers(List<Initializer> list) {
        initializers = list;
        setSelectedInitializer(0);
    }

    /**
     * Shows the initializers with the one at {@code index} selected, without firing an event.
     */
    public void setSelectedInitializer(int index) {
        refreshing = true;
        DefaultComboBoxModel<String> names = new DefaultComboBoxModel<String>();
        for (Initializer initializer : initializers) {
            names.addElement(initializer.getName());
        }
        initializerList.setModel(names);
        if (index > -1 && index < initializers.size()) {
            initializerList.setSelectedIndex(index);
            initializerName.setText(initializers.get(index).getName());
            initializerComment.setText(initializers.get(index).getComment());
        }
        refreshing = false;
    }

    /**
     * Tells every listener of a change. The events that the viewer fires while a listener handles
     * one come from the redisplay the listener asked for, not from the user, so they are dropped.
     */
    public void fireViewerEvent(String type, String property, Object value) {
        if (firing) {
            return;
        }
        firing = true;
        try {
            for (ViewerEventListener listener : new ArrayList<ViewerEventListener>(listeners)) {
                listener.viewerChanged(new ViewerEvent(type, property, value));
            }
        } finally {
            firing = false;
        }
    }

    /**
     * Adds a listener of the viewer's changes.
     */
    public void addViewerListener(ViewerEventListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes a listener of the viewer's changes.
     */
    public void removeViewerListener(ViewerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Drops every listener, when the module is removed.
     */
    public void cleanUp() {
        listeners.clear();
    }
}
