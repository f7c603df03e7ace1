/*
 * A Swing panel for loading a scenario file, showing its source, semantic-schema and target
 * relations as trees next to three read-only mapping texts, rewriting it, and saving the result.
 * Load asks for a file, builds an UnfoldXmlController from its absolute path, then fills the three
 * trees from the controller's dependency parser and writes the source-to-semantic and
 * semantic-definition texts. Rewrite calls unfold on that controller and fills the
 * source-to-target text. Save offers a name derived from the input file and hands the chosen path
 * to the controller. The controller and inputFile fields are the shared state: a null controller
 * means nothing is loaded, and then Rewrite and Save do nothing.
 */
package lorreno;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import cymeria.app.UnfoldXmlController;

import org.antlr.runtime.RecognitionException;
import org.xml.sax.SAXException;

/**
 * The panel is the ActionListener for its own toolbar and rewrite buttons, and tells them apart
 * only by the action command string set on each button.
 */
public class MainPanel extends JPanel implements ActionListener
{
    // Action commands
    private static final String LOAD = "load";
    private static final String SAVE = "save";
    private static final String REWRITE = "rewrite";
    
    // Toolbar
    private JToolBar toolbar;
    
    // Main layout panels
    private JPanel contentPanel;
    /**
     * Nesting: split1 has the source tree on the left and split2 on the right; split2 has split4
     * (rewrite panel above the StT panel) on the left and split3 (semantic tree above target tree)
     * on the right; split5, inside the rewrite panel, stacks the StV text above the Vdef text.
     */
    private JSplitPane split1, split2, split3;
    private JPanel sttPanel;
    private JSplitPane split4;
    private JPanel rewritePanel;
    private JSplitPane split5;
    
    // Trees and text areas
    private JScrollPane scrollS, scrollV, scrollT, scrollStV, scrollVdef, scrollStT;
    private JTree treeS;
    private DefaultMutableTreeNode treeSRoot;
    private DefaultTreeModel treeSModel;
    private JTree treeV;
    private DefaultMutableTreeNode treeVRoot;
    private DefaultTreeModel treeVModel;
    private JTree treeT;
    private DefaultMutableTreeNode treeTRoot;
    private DefaultTreeModel treeTModel;
    private JTextArea textStV;
    private JTextArea textVdef;
    private JTextArea textStT;
    
    // Buttons
    private JButton btnRewrite;
    
    // File chooser for load/save
    private JFileChooser fchooser;
    /**
     * Set on each successful load and read by doSave to propose the output name; clear resets it
     * to null.
     */
    private File inputFile;
    private File outputFile;
    
    // UnfoldXml controller
    private UnfoldXmlController unfoldXmlController;
        
    //
    // INITIALIZE GUI COMPONENTS
    //
    
    private void initToolbar()
    {
        toolbar.setFloatable(false);
        toolbar.setRollover(true);
        
        JButton btnLoad = new JButton();
        btnLoad.setActionCommand(LOAD);
        btnLoad.addActionListener(this);
        btnLoad.setToolTipText("Load scenario");
        // If the icon resource is not on the classpath, getResource returns null and the button
        // falls back to a text label so it stays usable.
        URL loadImg = MainPanel.class.getResource("/lorreno/resources/folder_32.png");
        if(loadImg != null)
        {
            btnLoad.setIcon(new ImageIcon(loadImg));
        }
        else
        {
            btnLoad.setText("Load");
        }
        JButton btnSave = new JButton();
        btnSave.setActionCommand(SAVE);
        btnSave.addActionListener(this);
        btnSave.setToolTipText("Save rewritten scenario");
        URL saveImg = MainPanel.class.getResource("/lorreno/resources/diskette_32.png");
        if(saveImg != null)
        {
            btnSave.setIcon(new ImageIcon(saveImg));
        }
        else
        {
            btnSave.setText("Save");
        }
        
        toolbar.add(btnLoad);
        toolbar.add(btnSave);
    }
    
    private void initBtnRewrite()
    {
        btnRewrite.setActionCommand(REWRITE);
        btnRewrite.addActionListener(this);
        btnRewrite.setText("Rewrite");
        // The preferred width matters because the BoxLayout row in initRewritePanel centres the
        // button between two glues.
        btnRewrite.setPreferredSize(new Dimension(200, 30));
        
        URL imageUrl = MainPanel.class.getResource("/lorreno/resources/arrow_down_16.png");
        if(imageUrl != null)
        {
            ImageIcon imageIcon = new ImageIcon(imageUrl);
            btnRewrite.setIcon(imageIcon);
        }
    }
    
    private void initTreeS()
    {
        // The root node is kept for the panel's whole life; fillTree adds relation nodes under it
        // and clearTreeS removes only its children.
        treeSRoot = new DefaultMutableTreeNode("Source");
        treeSModel = new DefaultTreeModel(treeSRoot);
        treeS = new JTree(treeSModel);
        initTreeCellRenderer(treeS);
    }
    
    private void clearTreeS()
    {
        treeSRoot.removeAllChildren();
        // removeAllChildren changes the nodes directly without firing model events, so reload is
        // needed or the JTree would keep showing the old rows.
        treeSModel.reload();
    }
    
    private void initTreeV()
    {
        treeVRoot = new DefaultMutableTreeNode("Semantic schema");
        treeVModel = new DefaultTreeModel(treeVRoot);
        treeV = new JTree(treeVModel);
        initTreeCellRenderer(treeV);
    }
    
    private void clearTreeV()
    {
        treeVRoot.removeAllChildren();
        treeVModel.reload();
    }
    
    private void initTreeT()
    {
        treeTRoot = new DefaultMutableTreeNode("Target");
        treeTModel = new DefaultTreeModel(treeTRoot);
        treeT = new JTree(treeTModel);
        initTreeCellRenderer(treeT);
    }
    
    private void clearTreeT()
    {
        treeTRoot.removeAllChildren();
        treeTModel.reload();
    }
    
    private static void initTreeCellRenderer(JTree tree)
    {
        URL rootImgUrl = MainPanel.class.getResource("/lorreno/resources/database_16.png");
        URL tableImgUrl = MainPanel.class.getResource("/lorreno/resources/database_table_16.png");
        URL attrImgUrl = MainPanel.class.getResource("/lorreno/resources/page_white_database_16.png");
        tree.setCellRenderer(new SchemaTreeCellRenderer(rootImgUrl, tableImgUrl, attrImgUrl));
    }
    
    /**
     * Icons are chosen by tree position: a leaf gets the attribute icon, a non-leaf node with no
     * parent gets the root icon, and every other node gets the table icon. A root with no children
     * counts as a leaf, as after clear, so it shows the attribute icon; a relation with an empty
     * attribute list does too.
     */
    private static class SchemaTreeCellRenderer extends DefaultTreeCellRenderer
    {
        private ImageIcon rootIcon = null;
        private ImageIcon tableIcon = null;
        private ImageIcon attrIcon = null;
        
        public SchemaTreeCellRenderer(URL rootImg, URL tableImg, URL attrImg)
        {
            super();
            if(rootImg != null) rootIcon = new ImageIcon(rootImg);
            if(tableImg != null) tableIcon = new ImageIcon(tableImg);
            if(attrImg != null) attrIcon = new ImageIcon(attrImg);
        }
        
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            // The superclass call sets the label text, the selection colours and the default icon;
            // each setIcon below replaces that icon only when its image was found, so a missing
            // resource keeps the default look.
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            if(leaf)
            {
                if(attrIcon != null)
                {
                    setIcon(attrIcon);
                }
            }
            else if(node.getParent() == null)
            {
                if(rootIcon != null)
                {
                    setIcon(rootIcon);
                }
            }
            else
            {
                if(tableIcon != null)
                {
                    setIcon(tableIcon);
                }
            }
            // The renderer returns itself as the painted component, so one instance serves every
            // row of its tree.
            return this;
        }
    }
    
    private static void initText(JTextArea text)
    {
        // Text areas are display-only; monospaced type keeps the columns of the generated mapping
        // text aligned.
        text.setEditable(false);
        Font font = new Font("Monospaced", Font.PLAIN, 14);
        text.setFont(font);
    }
    
    private void initTextStV()
    {
        textStV = new JTextArea();
        initText(textStV);
    }
    
    private void clearTextStV()
    {
        textStV.setText("");
    }
    
    private void initTextVdef()
    {
        textVdef = new JTextArea();
        initText(textVdef);
    }
    
    private void clearTextVdef()
    {
        textVdef.setText("");
    }
    
    private void initTextStT()
    {
        textStT = new JTextArea();
        initText(textStT);
    }
    
    private void clearTextStT()
    {
        textStT.setText("");
    }
    
    //
    // MAIN PANEL LAYOUT
    //
    
    public MainPanel()
    {
        // BorderLayout is required because init places the toolbar at PAGE_START and the content
        // at CENTER.
        super(new BorderLayout());
        init();
    }
    
    private void init()
    {
        // Create common components
        fchooser = new JFileChooser();
        // Each container is created before its init method, since initToolbar and initContentPanel
        // add children to the field rather than create it.
        toolbar = new JToolBar();
        initToolbar();
        contentPanel = new JPanel(new BorderLayout());
        initContentPanel();
        
        // Create main panel with toolbar and content areas
        add(toolbar, BorderLayout.PAGE_START);
        add(contentPanel, BorderLayout.CENTER);
    }
    
    /**
     * Returns the panel to the not-loaded state. Nulling the controller is what turns later
     * Rewrite and Save clicks into no-ops.
     */
    private void clear()
    {
        clearTreeS();
        clearTreeV();
        clearTreeT();
        clearTextStV();
        clearTextVdef();
        clearTextStT();
        inputFile = null;
        outputFile = null;
        unfoldXmlController = null;
    }
    
    private void initContentPanel()
    {
        contentPanel.setPreferredSize(new Dimension(600, 400));
        
        // Split panes
        split1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // Resize weights share extra space: with 0.15, the source tree takes 15 percent of any
        // added width and split2 the other 85.
        split1.setResizeWeight(0.15);
        split2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        split2.setBorder(null);
        split2.setResizeWeight(0.85);
        split3 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        split3.setBorder(null);
        split3.setResizeWeight(0.5);
        split4 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        split4.setBorder(null);
        split4.setResizeWeight(0.65);
        split5 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        split5.setBorder(null);
        split5.setResizeWeight(0.5);
        
        // Let the rest of components initialize...
        initTreeS();
        initTreeV();
        initTreeT();
        initTextStV();
        initTextVdef();
        initTextStT();
        
        // Scrolls
        scrollS = new JScrollPane(treeS);
        scrollV = new JScrollPane(treeV);
        scrollT = new JScrollPane(treeT);
        scrollStV = new JScrollPane(textStV);
        scrollVdef = new JScrollPane(textVdef);
        scrollStT = new JScrollPane(textStT);
        
        // Other panels
        initStTPanel();
        initRewritePanel();
        
        // Add components
        contentPanel.add(split1, BorderLayout.CENTER);
        split1.setLeftComponent(scrollS);
        split1.setRightComponent(split2);
        split2.setRightComponent(split3);
        split2.setLeftComponent(split4);
        split3.setTopComponent(scrollV);
        split3.setBottomComponent(scrollT);
        split4.setBottomComponent(sttPanel);
        split4.setTopComponent(rewritePanel);
        split5.setTopComponent(scrollStV);
        split5.setBottomComponent(scrollVdef);
    }
    
    private void initStTPanel()
    {
        // Border
        TitledBorder border = BorderFactory.createTitledBorder("Source-to-Target mapping");
        
        // Panel
        sttPanel = new JPanel(new BorderLayout());
        sttPanel.setBorder(border);
        
        // Add components
        sttPanel.add(scrollStT, BorderLayout.CENTER);
    }
    
    private void initRewritePanel()
    {
        // Rewrite button
        btnRewrite = new JButton();
        initBtnRewrite();
        // Rewrite button panel
        JPanel rewriteBtnPanel = new JPanel();
        // Glue on both sides centres the rewrite button horizontally in its row.
        rewriteBtnPanel.setLayout(new BoxLayout(rewriteBtnPanel, BoxLayout.LINE_AXIS));
        rewriteBtnPanel.add(Box.createHorizontalGlue());
        rewriteBtnPanel.add(btnRewrite);
        rewriteBtnPanel.add(Box.createHorizontalGlue());
        
        // Main panel
        rewritePanel = new JPanel(new BorderLayout());
        rewritePanel.add(split5, BorderLayout.CENTER);
        rewritePanel.add(rewriteBtnPanel, BorderLayout.PAGE_END);
        
        // Border
        TitledBorder border = BorderFactory.createTitledBorder("Source-to-Semantic mapping");
        rewritePanel.setBorder(border);
    }
    
    //
    // FILL TREES
    //
    
    private static void fillTree(DefaultMutableTreeNode root, DefaultTreeModel model, Map<String, LinkedList<String>> relations)
    {
        // Each map key becomes a relation node under the root and each string in its list becomes
        // a child of that node, both appended at the end, so the order follows the map's iteration
        // order and the list order. Repeated attribute names in a list give repeated nodes.
        // insertNodeInto fires model events, so no reload is needed here.
        for (Map.Entry<String, LinkedList<String>> entry : relations.entrySet())
        {
            DefaultMutableTreeNode relation = new DefaultMutableTreeNode(entry.getKey());
            model.insertNodeInto(relation, root, root.getChildCount());
            for(String attrName : entry.getValue())
            {
                DefaultMutableTreeNode attr = new DefaultMutableTreeNode(attrName);
                model.insertNodeInto(attr, relation, relation.getChildCount());
            }
        }
    }
    
    private static void expandAllTreeNodes(JTree tree)
    {
        // getRowCount is read again on each pass; expanding row i adds its children as rows after
        // i, so the loop goes on to expand those nested rows too.
        for(int i=0; i<tree.getRowCount(); i++)
        {
            tree.expandRow(i);
        }
    }
    
    private void fillTreeS()
    {
        // The relation maps are public fields of the dependencies parser, read right after the
        // controller is built in doLoad.
        Map<String, LinkedList<String>> relations = unfoldXmlController.getDependenciesParser().sourceRelations;
        fillTree(treeSRoot, treeSModel, relations);
        expandAllTreeNodes(treeS);
    }
    
    private void fillTreeV()
    {
        Map<String, LinkedList<String>> relations = unfoldXmlController.getDependenciesParser().ontologyRelations;
        fillTree(treeVRoot, treeVModel, relations);
        expandAllTreeNodes(treeV);
    }
    
    private void fillTreeT()
    {
        Map<String, LinkedList<String>> relations = unfoldXmlController.getDependenciesParser().targetRelations;
        fillTree(treeTRoot, treeTModel, relations);
        expandAllTreeNodes(treeT);
    }
    
    //
    // FILL TEXT AREAS
    //
    
    private void fillTextStV()
    {
        // The writer builds the whole text from the controller; setting the caret to 0 scrolls the
        // area back to the top. A RecognitionException is shown in a dialog and leaves the area as
        // it was, which after clear is empty, so loading goes on with the next step.
        StVMappingWriter writer = new StVMappingWriter(unfoldXmlController);
        try
        {
            String txt = writer.write();
            textStV.setText(txt);
            textStV.setCaretPosition(0);
        }
        catch(RecognitionException ex)
        {
            JOptionPane.showMessageDialog(Main.getFrame(), ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void fillTextVdef()
    {
        VDefWriter writer = new VDefWriter(unfoldXmlController);
        try
        {
            String txt = writer.write();
            textVdef.setText(txt);
            textVdef.setCaretPosition(0);
        }
        catch(RecognitionException ex)
        {
            JOptionPane.showMessageDialog(Main.getFrame(), ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void fillTextStT()
    {
        StTMappingWriter writer = new StTMappingWriter(unfoldXmlController);
        try
        {
            String txt = writer.write();
            textStT.setText(txt);
            textStT.setCaretPosition(0);
        }
        catch(RecognitionException ex)
        {
            JOptionPane.showMessageDialog(Main.getFrame(), ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            // The switch compares action command strings; a command that matches no case does
            // nothing.
            String cmd = e.getActionCommand();
            switch(cmd)
            {
                case LOAD:
                    doLoad();
                    break;
                case SAVE:
                    doSave();
                    break;
                case REWRITE:
                    doRewrite();
                    break;
            }
        }
        catch(Throwable ex)
        {
            String message = ex.getMessage();
            if(message == null || message.isEmpty())
            {
                message = ex.toString();
            }
            JOptionPane.showMessageDialog(Main.getFrame(), message, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void doLoad() throws ParserConfigurationException, SAXException, IOException, RecognitionException, TransformerException
    {
        try
        {
            int res = fchooser.showOpenDialog(Main.getFrame());
            // Cancelling the chooser returns before clear, so the previously loaded scenario stays
            // on screen.
            if(res != JFileChooser.APPROVE_OPTION) return;
            // Clearing first means the trees and texts never mix the old scenario with the new
            // one.
            clear();
            inputFile = fchooser.getSelectedFile();
            unfoldXmlController = new UnfoldXmlController(inputFile.getAbsolutePath());
            fillTreeS();
            fillTreeV();
            fillTreeT();
            fillTextStV();
            fillTextVdef();
        }
        catch(Throwable ex)
        {
            // Any failure part-way, such as a bad file in the controller constructor, resets the
            // half-filled state before rethrowing to actionPerformed, which shows the message.
            clear();
            throw ex;
        }
    }
    
    private void doRewrite()
    {
        // Each click calls unfold again on the same controller and replaces the StT text with the
        // writer's new output.
        if(unfoldXmlController == null) return;
        unfoldXmlController.unfold();
        fillTextStT();
    }
    
    private void doSave() throws IOException, RecognitionException, TransformerException
    {
        // Save needs a loaded controller; inputFile is set together with it in doLoad, so the name
        // logic below can use it.
        if(unfoldXmlController == null) return;
        
        // Cut off extension from original file
        String name = inputFile.getName();
        // Scanning back from the end strips only the last extension: "scenario.xml" becomes
        // "scenario" and "a.b.xml" becomes "a.b". The loop stops before index 0, so a name
        // starting with its only dot, such as ".xml", and a name with no dot stay unchanged.
        for(int i = name.length()-1; i>0; i--)
        {
            if(name.charAt(i) == '.')
            {
                name = name.substring(0, i);
                break;
            }
        }
        
        // The default suggestion sits next to the input file, e.g. "scenario.xml" gives
        // "scenario-unfolded.xml" in the same folder.
        String filepath = inputFile.getParentFile().getAbsolutePath() + File.separator + name + "-unfolded.xml";
        fchooser.setSelectedFile(new File(filepath));
        int res = fchooser.showSaveDialog(Main.getFrame());
        if(res != JFileChooser.APPROVE_OPTION) return;
        
        // If output file already exists -> ask to overwrite
        outputFile = fchooser.getSelectedFile();
        if(outputFile.exists())
        {
            // "No" is the default button; closing the dialog returns CLOSED_OPTION, which is not
            // YES_OPTION, so only an explicit "Yes" (index 0) goes on to overwrite.
            Object[] options = { "Yes", "No" };
            int opt = JOptionPane.showOptionDialog(
                Main.getFrame(), "Overwrite file " + outputFile.getName() + "?",
                "Confirm overwrite", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, options, options[1]);
            if(opt != JOptionPane.YES_OPTION) return;
        }
        
        // The controller writes to the path it is given here, so the output name must be set
        // before save is called.
        unfoldXmlController.setOutputFilename(outputFile.getAbsolutePath());
        unfoldXmlController.save();
    }
}
