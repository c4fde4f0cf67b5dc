/*
 * Builds the main catalogue window and drives it from ModelController's state and callbacks. The
 * constructor loads the placeholder image and lays out the panels. Start runs on the Swing thread
 * once the window shows; it registers listeners that hand every screen change to the Swing thread,
 * then either downloads the catalogue into a new data folder or loads the stored menu and starts
 * the checks. The menu is one flat table model of buttons whose parent links form the sector,
 * application, mark and product tree, and menuAction follows those links to select a path and show
 * a product.
 */
package app.view;

import app.conf.AppConfiguration;
import app.conf.ConfigurationUtil;
import app.controller.ModelController;
import app.domain.Application;
import app.domain.Mark;
import app.domain.Product;
import app.domain.Publicity;
import app.domain.ResourcePDF;
import app.domain.Sector;
import app.mail.SendMail;
import app.view.custom.CustomButton;
import app.view.custom.CustomButtonResult;
import app.view.custom.CustomButtonTableMenu;
import app.view.custom.CustomPanelImages;
import app.view.custom.CustomSlider;
import app.view.custom.CustomTableButtons;
import app.view.custom.CustomTableButtonsMenu;
import app.view.custom.CustomTextField;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * Main window: the catalogue menu, the selected product's images and documents, the document
 * search, the publicity and the state of the background checks for new content and versions.
 */
public class Principal extends JFrame {

    /**
     * Version of this program, compared with the server's by the update check.
     */
    public static final int VERSION = 1;

    private CustomTextField search;
    private JButton configuracion;
    private JButton enviar;
    /**
     * Rows hold every entry, visible or not; loadMenu and menuAction call updateFilter after they
     * change which entries are visible.
     */
    private CustomTableButtonsMenu menu;
    private CustomPanelImages images;
    /**
     * Indexes the image shown in images; showProduct sets its maximum to the image count minus
     * one.
     */
    private CustomSlider slider;
    private CustomTableButtons documents;
    private PanelSearch panelSearch;
    private CustomPanelImages publicity;
    private JPanel content;
    /**
     * The one layout of content, holding the two cards named browse and search that initComponents
     * adds.
     */
    private CardLayout cards;
    private JLabel estado;
    /**
     * Hidden except while download runs; updateUI moves it sector by sector.
     */
    private JProgressBar progreso;

    public Principal() {
        try {
            // The placeholder is a static field of CustomPanelImages, so every image panel shares
            // it. If the read fails, the assignment never happens and the window is still built.
            CustomPanelImages.IMAGE_NULL = ImageIO.read(getClass().getResource("/app/view/img/noimage.png"));
        } catch (Exception ex) {
            // no controlado
        }
        initComponents();
    }

    public static void main(String[] args) {
        // The window is built, shown and started inside one Swing task, in that order, so start's
        // first-run dialog opens over the visible frame.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                Principal principal = new Principal();
                principal.setVisible(true);
                principal.start();
            }
        });
    }

    /**
     * Asks for a first configuration when there is none, then downloads the catalogue into a new
     * data folder or shows the stored one.
     */
    public void start() {
        // Without saved settings, the Configuration dialog is shown before any listener is set or
        // any download starts.
        if(!ConfigurationUtil.getInstance().isConfiguration())
            new Configuration(this, true, true).setVisible(true);

        ModelController controller = ModelController.getInstance();
        // Every callback below hands its screen change to the Swing thread through invokeLater or
        // showState, so ModelController may call them from any thread.
        controller.setUpdate(new ModelController.Update() {
            public void updateUI(final int cantSector, final int cantSectorActual) {
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        // For example, updateUI(12, 3) sets the bar's maximum to 12 and its value
                        // to 3, and the label reads sector 3 of 12.
                        progreso.setMaximum(cantSector);
                        progreso.setValue(cantSectorActual);
                        estado.setText("Descargando sector " + cantSectorActual + " de " + cantSector + "...");
                    }
                });
            }

            public void updateUIDeleting() {
                showState("Eliminando archivos no utilizados...");
            }
        });
        controller.setSearchContent(new ModelController.SearchContent() {
            public void notifySearching() {
                showState("Buscando contenido nuevo...");
            }

            public void notifySearchingEnd() {
                showState("El catálogo está actualizado.");
            }

            public void notifyError() {
                showState("No se pudo comprobar si hay contenido nuevo.");
            }

            public void notifyUpdates() {
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        estado.setText("Hay contenido nuevo en el servidor.");
                        if(JOptionPane.showConfirmDialog(Principal.this, "Hay contenido nuevo en el servidor. ¿Desea descargarlo ahora?",
                                "Contenido nuevo", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                            download(false);
                    }
                });
            }
        });
        controller.setSearchUpdates(new ModelController.SearchUpdates() {
            public void notifyUpdating() {
                showState("Buscando una nueva versión del programa...");
            }

            public void notifyUpdatingEnd() {
                showState("Búsqueda de nuevas versiones terminada.");
            }

            public void notifyUpdates() {
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        if(JOptionPane.showConfirmDialog(Principal.this, "Hay una nueva versión del programa. ¿Desea descargarla?",
                                "Nueva versión", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            // The save call runs on the Swing thread, and the window waits for it;
                            // its boolean decides which of the two messages is shown.
                            if(ModelController.getInstance().getUpdateRest().save())
                                JOptionPane.showMessageDialog(Principal.this, "La nueva versión se ha descargado. Reinicie el programa para usarla.");
                            else
                                JOptionPane.showMessageDialog(Principal.this, "No se pudo descargar la nueva versión.");
                        }
                    }
                });
            }
        });
        controller.setSearchPublicity(new ModelController.SearchPublicity() {
            public void notifyPublicity() {
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        showPublicity();
                    }
                });
            }
        });

        // Shows whatever publicity the controller holds before the catalogue is loaded or
        // downloaded; notifyPublicity refreshes it later.
        showPublicity();
        // When isData is false, the folder is created before download(true), which removes it
        // again if that first download fails. Otherwise the stored menu loads at once and the
        // checks start now.
        if(!controller.isData()) {
            controller.createDataDirectory();
            download(true);
        } else {
            loadMenu();
            searchUpdates();
        }
    }

    /**
     * Downloads the whole catalogue off the Swing thread. A failed first download removes the
     * half-made data folder.
     */
    private void download(final boolean first) {
        // The bar is reset and shown on the Swing thread before the worker starts, so the first
        // updateUI finds a visible bar at zero.
        progreso.setValue(0);
        progreso.setVisible(true);
        estado.setText("Descargando el catálogo...");
        new Thread() {
            public void run() {
                try {
                    // Runs on the worker thread; from here on, every screen change goes through
                    // invokeLater.
                    ModelController.getInstance().generateModelData(true, VERSION);
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            progreso.setVisible(false);
                            estado.setText("Catálogo descargado.");
                            loadMenu();
                            // Download(false) is called only from the content notifyUpdates
                            // callback, so only a first download starts the checks here.
                            if(first)
                                searchUpdates();
                        }
                    });
                } catch (final Exception ex) {
                    if(first)
                        ModelController.getInstance().deleteDataDirectory();
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            progreso.setVisible(false);
                            estado.setText("No se pudo descargar el catálogo.");
                            // GetMessage may return null, and string concatenation then shows the
                            // word null.
                            JOptionPane.showMessageDialog(Principal.this, "No se pudo descargar el catálogo: " + ex.getMessage());
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Starts the background checks for new content, a new version and new publicity.
     */
    private void searchUpdates() {
        // With updates switched off in the settings, no check runs at all, not even the publicity
        // one.
        if(ConfigurationUtil.getInstance().getAppConfiguration().isUseUpdates()) {
            try {
                // Both callers are on the Swing thread, so this call runs there. An exception only
                // sets the status text, and the publicity search still follows.
                ModelController.getInstance().generateModelData(false, VERSION);
            } catch (Exception ex) {
                estado.setText("No se pudo comprobar si hay contenido nuevo.");
            }
            ModelController.getInstance().searchPublicity();
        }
    }

    /**
     * Can be called from any thread. Each text is set in a later Swing task, and invokeLater keeps
     * call order, so the last call's text is the one left showing.
     */
    private void showState(final String text) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                estado.setText(text);
            }
        });
    }

    /**
     * Touches Swing components, so it must run on the Swing thread; notifyPublicity wraps it in
     * invokeLater for that reason.
     */
    private void showPublicity() {
        Publicity p = ModelController.getInstance().getPublicity();
        publicity.setImageFile(p.getFileImage());
        publicity.setInformation(p.getTitle(), p.getText());
        publicity.repaint();
    }

    /**
     * One row a sector, application, mark and product, in that order; only the sectors are shown
     * at first.
     */
    private void loadMenu() {
        // Rows go depth first, and 3, 6 or 9 leading spaces mark the depth. For example, a sector
        // with one application, one mark and two products gives five rows: sector, application,
        // mark, product, product. GetChildren and menuAction follow the parent links, not the row
        // order.
        DefaultTableModel model = new DefaultTableModel(new Object[]{"Catálogo"}, 0);
        for(Sector sector : ModelController.getInstance().getResourceModel().getSectors()) {
            CustomButtonTableMenu sectorButton = addMenuButton(model, sector.getId(), sector.getName(), null);
            // Only sector buttons are made visible here; the deeper entries are left as
            // CustomButtonTableMenu creates them.
            sectorButton.setVisibleInTable(true);
            for(Application application : sector.getApplications()) {
                CustomButtonTableMenu applicationButton = addMenuButton(model, application.getId(), "   " + application.getName(), sectorButton);
                for(Mark mark : application.getMarks()) {
                    CustomButtonTableMenu markButton = addMenuButton(model, mark.getId(), "      " + mark.getName(), applicationButton);
                    for(Product product : mark.getProducts())
                        addMenuButton(model, product.getId(), "         " + product.getName(), markButton);
                }
            }
        }
        // A new model replaces the old one, so a reload after a download drops all earlier buttons
        // and their state.
        menu.setModel(model);
        menu.updateFilter();
    }

    /**
     * Returns the new button so the loops can pass it as the parent of the next level; a null
     * parent marks a sector.
     */
    private CustomButtonTableMenu addMenuButton(DefaultTableModel model, int id, String text, CustomButton parentButton) {
        CustomButtonTableMenu button = new CustomButtonTableMenu("menu.png", "menuOver.png", text, parentButton);
        button.setId(id);
        model.addRow(new Object[]{button});
        return button;
    }

    /**
     * Scans every row of the model, visible or not, and compares parent links by identity.
     * Children come back in row order, and a null parent gives all sectors.
     */
    private List<CustomButtonTableMenu> getChildren(CustomButton parentButton) {
        List<CustomButtonTableMenu> children = new ArrayList<CustomButtonTableMenu>();
        for(int i = 0; i < menu.getModel().getRowCount(); i++) {
            CustomButtonTableMenu button = (CustomButtonTableMenu) menu.getModel().getValueAt(i, 0);
            if(button.getParentButton() == parentButton)
                children.add(button);
        }
        return children;
    }

    /**
     * Recurses through the whole subtree, so closing an entry also hides and untoggles its
     * grandchildren; the entry itself stays visible.
     */
    private void hideChildren(CustomButton parentButton) {
        for(CustomButtonTableMenu child : getChildren(parentButton)) {
            child.setVisibleInTable(false);
            child.setToogled(false);
            hideChildren(child);
        }
    }

    /**
     * Shows or hides the children of the clicked entry and selects the items from its sector down
     * to it; a product also shows its images and documents.
     */
    private void menuAction(CustomButtonTableMenu button) {
        List<CustomButtonTableMenu> children = getChildren(button);
        // The first child stands for all its siblings, since they are always shown and hidden
        // together. A product has no children, so it takes the else branch, where hideChildren
        // does nothing.
        if(!children.isEmpty() && !children.get(0).isVisibleInTable()) {
            for(CustomButtonTableMenu child : children)
                child.setVisibleInTable(true);
        } else {
            hideChildren(button);
        }
        menu.updateFilter();

        List<CustomButton> path = new ArrayList<CustomButton>();
        // Walks parent links up to the sector, inserting each one at the front. For example, a
        // click on a mark gives a path of three entries: sector, application, mark.
        for(CustomButton b = button; b != null; b = ((CustomButtonTableMenu) b).getParentButton())
            path.add(0, b);

        ModelController controller = ModelController.getInstance();
        // Called before the setters, so only the levels of this path are set afresh.
        controller.unselectAll();
        // Ids are looked up level by level in the object found one level up, the same objects
        // loadMenu built the rows from.
        Sector sector = controller.getResourceModel().getSector(path.get(0).getId());
        controller.setSectorSelected(sector);
        if(path.size() > 1) {
            Application application = sector.getApplication(path.get(1).getId());
            controller.setApplicationSelected(application);
            if(path.size() > 2) {
                Mark mark = application.getMark(path.get(2).getId());
                controller.setMarkSelected(mark);
                if(path.size() > 3) {
                    Product product = mark.getProduct(path.get(3).getId());
                    controller.setProductSelected(product);
                    // Only a product click changes the images and documents; clicks on higher
                    // levels leave the last product on screen.
                    showProduct(product, mark);
                }
            }
        }
    }

    private void showProduct(Product product, Mark mark) {
        images.setImages(product.getImages());
        images.setInformation(product.getName(), mark.getName());
        // For example, three images give a slider range of 0 to 2, and the following setValue(0)
        // shows the first image.
        slider.setMaximum(images.getImages().size() - 1);
        slider.setValue(0);
        images.repaint();
        fillDocuments(documents, product.getPdfs());
        // Switches to the browse card even when the search results were showing.
        cards.show(content, "browse");
    }

    /**
     * One CustomButtonResult a document; a click opens it.
     */
    private void fillDocuments(CustomTableButtons table, final List<ResourcePDF> pdfs) {
        // Serves both the product's documents and the search results. The action keeps this pdfs
        // list, so a click is matched by id only against the list the table was last filled with;
        // if two documents share an id, the first one in the list opens.
        DefaultTableModel model = new DefaultTableModel(new Object[]{"Documentos"}, 0);
        for(ResourcePDF pdf : pdfs) {
            CustomButtonResult button = new CustomButtonResult("result.png", "resultOver.png", pdf.getName(), false);
            button.setAdicionalText(pdf.getDescription());
            button.setId(pdf.getId());
            model.addRow(new Object[]{button});
        }
        table.setModel(model);
        table.setCustomTableButtonsAction(new CustomTableButtons.CustomTableButtonsAction() {
            public void executeAction(int row, Object value) {
                for(ResourcePDF pdf : pdfs) {
                    if(pdf.getId() == ((CustomButton) value).getId()) {
                        openDocument(pdf);
                        return;
                    }
                }
            }
        });
    }

    private void openDocument(ResourcePDF pdf) {
        // Set before the open is tried, so a document that fails to open still becomes the one
        // enviar sends.
        ModelController.getInstance().setDocumentSelected(pdf);
        try {
            // The path is the folder-data setting, the platform separator and the document's file
            // name. Any failure from Desktop, such as a missing file or no handling program, ends
            // in the message below.
            Desktop.getDesktop().open(new File(ConfigurationUtil.getInstance().getValue("folder-data") + File.separator + pdf.getFilePDF()));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "No se pudo abrir el documento " + pdf.getName() + ".");
        }
    }

    private void searchAction() {
        // The query goes to getPdfSearch exactly as typed, PanelSearch's results table is
        // refilled, and the search card is shown.
        fillDocuments((CustomTableButtons) panelSearch.getTableResults(), ModelController.getInstance().getPdfSearch(search.getText()));
        cards.show(content, "search");
    }

    /**
     * Sends the selected document to the addresses the user types, through the SMTP server of
     * config.properties and, when the proxy is on, the proxy as SOCKS proxy.
     */
    private void enviarActionPerformed(ActionEvent evt) {
        // Which document this is depends on ModelController; openDocument sets it before each
        // open.
        ResourcePDF pdf = ModelController.getInstance().getDocumentSelected();
        if(pdf == null) {
            JOptionPane.showMessageDialog(this, "Seleccione primero un documento.");
            return;
        }
        String to = JOptionPane.showInputDialog(this, "Direcciones de correo (separadas por comas):", "Enviar " + pdf.getName(), JOptionPane.QUESTION_MESSAGE);
        // Null means the dialog was cancelled; an empty answer still goes on to SendMail.
        if(to == null)
            return;

        ConfigurationUtil conf = ConfigurationUtil.getInstance();
        AppConfiguration appConfiguration = conf.getAppConfiguration();
        // Host, port, sender and login come from the settings values, while the proxy comes from
        // AppConfiguration and is passed only when useProxy is on.
        SendMail sendMail = new SendMail(conf.getValue("mail-host"), conf.getValue("mail-port"), conf.getValue("mail-from"),
                conf.getValue("mail-user"), conf.getValue("mail-password"),
                appConfiguration.isUseProxy() ? appConfiguration.getProxyHost() : null,
                appConfiguration.isUseProxy() ? appConfiguration.getProxyPort() : null);
        try {
            // The attachment path is built the same way as in openDocument, and the file name also
            // serves as the attachment name.
            sendMail.sendMail(to, pdf.getName(), "Le enviamos el documento " + pdf.getName() + ".\n\n" + pdf.getDescription(),
                    conf.getValue("folder-data") + File.separator + pdf.getFilePDF(), pdf.getFilePDF());
            JOptionPane.showMessageDialog(this, "Documento enviado.");
        } catch (AddressException ex) {
            JOptionPane.showMessageDialog(this, "Dirección de correo no válida: " + ex.getMessage());
        } catch (MessagingException ex) {
            JOptionPane.showMessageDialog(this, "No se pudo enviar el documento: " + ex.getMessage());
        }
    }

    private void initComponents() {
        // Every field is created before any listener is attached, because the listeners refer to
        // images, slider, content and cards.
        search = new CustomTextField("buscar.png", "cerrar.png", 60);
        configuracion = new JButton("Configuración");
        enviar = new JButton("Enviar documento");
        menu = new CustomTableButtonsMenu(30, Color.BLACK, new Color(0, 108, 201));
        images = new CustomPanelImages();
        slider = new CustomSlider("slider.png", 6);
        documents = new CustomTableButtons(75, new Color(0, 108, 201), Color.BLACK);
        panelSearch = new PanelSearch(this);
        publicity = new CustomPanelImages();
        cards = new CardLayout();
        content = new JPanel(cards);
        estado = new JLabel(" ");
        progreso = new JProgressBar();

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Catálogo de productos");

        search.setPreferredSize(new Dimension(320, 26));
        search.setCustomTextFieldActions(new CustomTextField.CustomTextFieldActions() {
            public void searchAction() {
                Principal.this.searchAction();
            }

            // Only switches back to the browse card; the product shown stays as it was.
            public void closeAction() {
                cards.show(content, "browse");
            }
        });
        configuracion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                new Configuration(Principal.this, true, false).setVisible(true);
            }
        });
        enviar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enviarActionPerformed(evt);
            }
        });
        menu.setCustomTableButtonsAction(new CustomTableButtons.CustomTableButtonsAction() {
            public void executeAction(int row, Object value) {
                menuAction((CustomButtonTableMenu) value);
            }
        });
        // With no product shown the range is 0 to 0, so the listener sees only index 0 until
        // showProduct sets the maximum.
        slider.setMinimum(0);
        slider.setMaximum(0);
        slider.setValue(0);
        slider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                // Every value change, including showProduct's setValue(0), selects that image
                // index and repaints.
                images.setCurrentImage(slider.getValue());
                images.repaint();
            }
        });

        JPanel barra = new JPanel(new FlowLayout(FlowLayout.LEFT));
        barra.add(search);
        barra.add(configuracion);
        barra.add(enviar);

        JPanel panelImages = new JPanel(new BorderLayout());
        panelImages.add(images, BorderLayout.CENTER);
        panelImages.add(slider, BorderLayout.SOUTH);
        // The browse card splits into equal halves: the images with the slider on the left, the
        // documents on the right.
        JPanel browse = new JPanel(new GridLayout(1, 2));
        browse.add(panelImages);
        browse.add(new JScrollPane(documents));
        content.add(browse, "browse");
        content.add(panelSearch, "search");

        JScrollPane scrollMenu = new JScrollPane(menu);
        scrollMenu.setPreferredSize(new Dimension(280, 500));
        publicity.setPreferredSize(new Dimension(220, 500));

        JPanel pie = new JPanel(new BorderLayout());
        pie.add(estado, BorderLayout.CENTER);
        pie.add(progreso, BorderLayout.EAST);
        // Hidden until download shows it; download hides it again when it ends, whether it
        // succeeds or fails.
        progreso.setVisible(false);

        getContentPane().add(barra, BorderLayout.NORTH);
        getContentPane().add(scrollMenu, BorderLayout.WEST);
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(publicity, BorderLayout.EAST);
        getContentPane().add(pie, BorderLayout.SOUTH);
        setSize(1150, 700);
    }
}
