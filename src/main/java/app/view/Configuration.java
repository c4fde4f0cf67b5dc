/*
 * Dialog for editing two groups of settings kept by the ConfigurationUtil singleton: the update
 * server (enable flag, URL, portal credentials) and the network proxy (enable flag, host, port,
 * credentials). Opening the window copies the stored values into the widgets, and the Aceptar
 * button writes every widget back and persists it. Closing from the title bar saves only while
 * firstConfiguration is set. Checkboxes are nested: the outer checkbox of each group enables its
 * fields and the inner authentication checkbox, and the inner one controls the user and password
 * fields. Every change of an outer checkbox re-applies the inner checkbox state afterwards.
 */
package app.view;

import app.conf.ConfigurationUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class Configuration extends JDialog {

    /**
     * When true, closing the window also saves. The constructor and the default-configuration
     * button set it, and each title-bar close clears it.
     */
    private boolean firstConfiguration;
    private JButton aceptar;
    /**
     * Outer checkbox of the server group; it gates url, serverAutenticacion and the server
     * credentials.
     */
    private JCheckBox actualizaciones;
    /**
     * Inner checkbox of the proxy group; it gates usuario and pass, and only while proxy is
     * checked.
     */
    private JCheckBox autenticacion;
    private JButton defaultConf;
    private JTextField host;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JPasswordField pass;
    /**
     * Outer checkbox of the proxy group; it gates host, puerto, autenticacion and the proxy
     * credentials.
     */
    private JCheckBox proxy;
    private JTextField puerto;
    /**
     * Inner checkbox of the server group; it gates serverUser and serverPass.
     */
    private JCheckBox serverAutenticacion;
    private JPasswordField serverPass;
    private JTextField serverUser;
    private JTextField url;
    private JTextField usuario;

    /**
     * Only builds the widgets; the stored values are loaded later, when the window-opened event
     * fires.
     */
    public Configuration(Frame parent, boolean modal,boolean firstConfiguration) {
        super(parent,modal);
        this.firstConfiguration = firstConfiguration;
        initComponents();
    }

    /**
     * Also passes the outer flag straight to the credential fields, which ignores the inner
     * checkbox. Callers therefore re-apply serverAutenticacion afterwards.
     */
    private void enableServerContainer(boolean enable) {
        url.setEnabled(enable);
        serverAutenticacion.setEnabled(enable);
        enableAutenticacionServerContainer(enable);     
    }

    private void enableAutenticacionServerContainer(boolean enable) {
        serverUser.setEnabled(enable);
        serverPass.setEnabled(enable);   
    }
    
    
    /**
     * Like the server version, this enables the credentials with the outer flag, and callers then
     * narrow that with the autenticacion checkbox.
     */
    private void enableProxyContainer(boolean enable) {
        host.setEnabled(enable);
        puerto.setEnabled(enable);
        autenticacion.setEnabled(enable);
        enableAutenticacionContainer(enable);     
    }
    
    private void enableAutenticacionContainer(boolean enable) {
        usuario.setEnabled(enable); 
        pass.setEnabled(enable);   
    }    
    
    /**
     * Fills every widget from the shared configuration and then sets which widgets are enabled.
     * Without a stored configuration, nothing is loaded first and the widgets take whatever
     * getAppConfiguration returns. If loading fails, a message is shown and the widgets are still
     * filled from the in-memory configuration.
     */
    private void loadConfiguration() {
        
        if(!ConfigurationUtil.getInstance().isConfiguration())
            ConfigurationUtil.getInstance().getAppConfiguration();
        else
            try {
                ConfigurationUtil.getInstance().loadConfiguration();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this,"Configuración existente inválida. Guarde una nueva.");
            }
        
        //actualizacion
        actualizaciones.setSelected(ConfigurationUtil.getInstance().getAppConfiguration().isUseUpdates());
        // Text and password fields are filled even while disabled, so the values stay visible and
        // are saved back as they are.
        url.setText(ConfigurationUtil.getInstance().getAppConfiguration().getUrl()); 
        serverAutenticacion.setSelected(ConfigurationUtil.getInstance().getAppConfiguration().isUseServerAuthentication());
        serverUser.setText(ConfigurationUtil.getInstance().getAppConfiguration().getServerUser());
        serverPass.setText(ConfigurationUtil.getInstance().getAppConfiguration().getServerPassword());
        
        //proxy
        proxy.setSelected(ConfigurationUtil.getInstance().getAppConfiguration().isUseProxy());
        host.setText(ConfigurationUtil.getInstance().getAppConfiguration().getProxyHost());   
        puerto.setText(ConfigurationUtil.getInstance().getAppConfiguration().getProxyPort());
        autenticacion.setSelected(ConfigurationUtil.getInstance().getAppConfiguration().isUseProxyAuthentication());
        usuario.setText(ConfigurationUtil.getInstance().getAppConfiguration().getProxyUser());  
        pass.setText(ConfigurationUtil.getInstance().getAppConfiguration().getProxyPassword()); 
        
        // Order matters: the checkbox states are set above, the outer flags are applied first, and
        // the inner ones narrow them. Example: updates checked and server authentication
        // unchecked; the first line enables url, the checkbox and both credential fields, and the
        // next line disables the credentials again.
        enableServerContainer(actualizaciones.isSelected());
        // isEnabled here reflects the outer flag just applied, so unchecking updates keeps the
        // credentials disabled whatever the inner checkbox says.
        enableAutenticacionServerContainer(serverAutenticacion.isEnabled() && serverAutenticacion.isSelected());
        enableProxyContainer(proxy.isSelected());        
        enableAutenticacionContainer(autenticacion.isEnabled() && autenticacion.isSelected());
    }
    
    /**
     * Copies every widget into the shared configuration, disabled ones included, so text typed
     * under an unchecked option is kept.
     */
    private void saveConfiguration() {
        
        // Actualizaciones
        ConfigurationUtil.getInstance().getAppConfiguration().setUseUpdates(actualizaciones.isSelected());
        ConfigurationUtil.getInstance().getAppConfiguration().setUrl(url.getText());
        ConfigurationUtil.getInstance().getAppConfiguration().setUseServerAuthentication(serverAutenticacion.isSelected());
        ConfigurationUtil.getInstance().getAppConfiguration().setServerUser(serverUser.getText());
        // getPassword returns a char array, and String.valueOf turns it into the string the
        // configuration stores.
        ConfigurationUtil.getInstance().getAppConfiguration().setServerPassword(String.valueOf(serverPass.getPassword()));
        
        // Proxy
        ConfigurationUtil.getInstance().getAppConfiguration().setUseProxy(proxy.isSelected());
        ConfigurationUtil.getInstance().getAppConfiguration().setProxyHost(host.getText());
        ConfigurationUtil.getInstance().getAppConfiguration().setProxyPort(puerto.getText());
        ConfigurationUtil.getInstance().getAppConfiguration().setUseProxyAuthentication(autenticacion.isSelected());
        ConfigurationUtil.getInstance().getAppConfiguration().setProxyUser(usuario.getText());
        ConfigurationUtil.getInstance().getAppConfiguration().setProxyPassword(String.valueOf(pass.getPassword()));
        
        // Crea el archivo de configuración en disco.
        try {
            // Persists the whole configuration object. On failure only a message is shown, and
            // callers carry on; Aceptar still closes the dialog.
            ConfigurationUtil.getInstance().makeConfiguration(ConfigurationUtil.getInstance().getAppConfiguration());
        } catch (Exception ex) { 
            JOptionPane.showMessageDialog(this,"No se puede guardar la configuración. Revise los permisos en el sistema.");
        }
    }
    
    /**
     * Creates the widgets, wires the listeners to the handler methods below, and lays out two
     * titled panels with the buttons under them. Every dependent field starts disabled, and
     * loadConfiguration sets the real enablement when the window opens.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        proxy = new JCheckBox();
        jLabel1 = new JLabel();
        host = new JTextField();
        jLabel2 = new JLabel();
        puerto = new JTextField();
        jSeparator1 = new JSeparator();
        autenticacion = new JCheckBox();
        jLabel3 = new JLabel();
        usuario = new JTextField();
        jLabel4 = new JLabel();
        pass = new JPasswordField();
        aceptar = new JButton();
        jPanel2 = new JPanel();
        actualizaciones = new JCheckBox();
        url = new JTextField();
        jLabel5 = new JLabel();
        jSeparator2 = new JSeparator();
        serverAutenticacion = new JCheckBox();
        jLabel6 = new JLabel();
        serverUser = new JTextField();
        jLabel7 = new JLabel();
        serverPass = new JPasswordField();
        defaultConf = new JButton();

        // The window is disposed after the windowClosing listener has run, so a save from that
        // listener happens first.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurar WPClient");
        // Loading on windowOpened rather than in the constructor means each time the dialog is
        // shown, it reads the configuration again.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }

            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder(" Proxy de la red "));

        proxy.setText("Usar proxy");
        proxy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                proxyActionPerformed(evt);
            }
        });

        jLabel1.setText("Host");

        // The proxy fields start disabled and follow the proxy checkbox from then on.
        host.setEnabled(false);

        jLabel2.setText("Puerto");

        puerto.setEnabled(false);

        autenticacion.setText("Usar autenticación");
        autenticacion.setEnabled(false);
        autenticacion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autenticacionActionPerformed(evt);
            }
        });

        jLabel3.setText("Usuario");

        usuario.setEnabled(false);

        jLabel4.setText("Contraseña");

        pass.setEnabled(false);

        // Proxy panel: the checkbox, host and port side by side, a separator, then the
        // authentication checkbox with user and password side by side.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                    .addComponent(proxy)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(host, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addGap(10, 10, 10)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(puerto, GroupLayout.DEFAULT_SIZE, 78, Short.MAX_VALUE)
                            .addComponent(jLabel2)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3, GroupLayout.Alignment.LEADING)
                            .addComponent(autenticacion, GroupLayout.Alignment.LEADING)
                            .addComponent(usuario, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(pass, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(proxy)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(host, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(puerto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(autenticacion)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(usuario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        aceptar.setText("Aceptar");
        aceptar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aceptarActionPerformed(evt);
            }
        });

        jPanel2.setBorder(BorderFactory.createTitledBorder(" Servidor "));

        actualizaciones.setText("Permitir actualizaciones");
        actualizaciones.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actualizacionesActionPerformed(evt);
            }
        });

        url.setEnabled(false);

        jLabel5.setText("Url del servidor");

        serverAutenticacion.setText("Conectarse como usuario del portal");
        serverAutenticacion.setEnabled(false);
        serverAutenticacion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                serverAutenticacionActionPerformed(evt);
            }
        });

        jLabel6.setText("Usuario");

        serverUser.setEnabled(false);

        jLabel7.setText("Contraseña");

        serverPass.setEnabled(false);

        // Server panel: updates checkbox, URL label and field, separator, the portal-login
        // checkbox, then user and password side by side.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(actualizaciones)
                        .addComponent(jLabel5)
                        .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                        .addComponent(url))
                    .addComponent(serverAutenticacion)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6)
                            .addComponent(serverUser, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel7)
                            .addComponent(serverPass, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(actualizaciones)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel5)
                .addGap(5, 5, 5)
                .addComponent(url, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(serverAutenticacion)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(serverUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(serverPass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(13, Short.MAX_VALUE))
        );

        defaultConf.setText("Configuración por defecto");
        defaultConf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                defaultConfActionPerformed(evt);
            }
        });

        // Content pane: server panel on the left, proxy panel on the right, default-configuration
        // and Aceptar buttons in a row below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addComponent(defaultConf)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 365, Short.MAX_VALUE)
                        .addComponent(aceptar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2))
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(aceptar)
                    .addComponent(defaultConf))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes set by the layouts.
        pack();
    }

    /**
     * Applies the outer proxy flag and then re-applies the inner checkbox, because
     * enableProxyContainer turned the credentials on along with the rest.
     */
    private void proxyActionPerformed(ActionEvent evt) {
        enableProxyContainer(((JCheckBox)evt.getSource()).isSelected());
        
        // autenticacion is enabled exactly when proxy was just checked, so unchecking the proxy
        // leaves the credentials disabled.
        if(autenticacion.isEnabled()) {
            enableAutenticacionContainer(autenticacion.isSelected());
        }
    }

    /**
     * Fires only while the proxy checkbox is checked, because autenticacion is disabled otherwise.
     */
    private void autenticacionActionPerformed(ActionEvent evt) {
        enableAutenticacionContainer(((JCheckBox)evt.getSource()).isSelected());
    }


    /**
     * Title-bar close: edits are kept only on a first configuration or after the default button;
     * otherwise they are discarded. Example: open, press default, close from the title bar, and
     * the restored values are saved.
     */
    private void formWindowClosing(WindowEvent evt) {
        
        if(firstConfiguration)
            saveConfiguration();
        
        firstConfiguration = false;
    }

    private void formWindowOpened(WindowEvent evt) {
        loadConfiguration();
    }

    /**
     * dispose does not raise windowClosing, so this path saves exactly once, whatever
     * firstConfiguration holds.
     */
    private void aceptarActionPerformed(ActionEvent evt) {
        saveConfiguration();
        dispose();
    }

    private void serverAutenticacionActionPerformed(ActionEvent evt) {
        enableAutenticacionServerContainer(((JCheckBox)evt.getSource()).isSelected());
    }

    /**
     * Same two-step pattern as the proxy handler: the outer flag first, then the inner checkbox if
     * it is enabled now.
     */
    private void actualizacionesActionPerformed(ActionEvent evt) {
        enableServerContainer(((JCheckBox)evt.getSource()).isSelected());
        
        if(serverAutenticacion.isEnabled()) {
            enableAutenticacionServerContainer(serverAutenticacion.isSelected());
        }        
    }

    /**
     * Deletes the stored configuration and sets the flag so a later title-bar close writes the
     * reloaded values. The reload fills the widgets from whatever the configuration utility
     * reports after the deletion.
     */
    private void defaultConfActionPerformed(ActionEvent evt) {
        ConfigurationUtil.getInstance().deleteConfiguration();
        firstConfiguration = true;
        loadConfiguration();
    }
}
